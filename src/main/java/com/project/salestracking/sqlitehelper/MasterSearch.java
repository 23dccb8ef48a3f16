/*
 * Holds every field of a hit as a String with a plain getter and setter and no checks, so any
 * field nobody sets reads as null. Which table the id belongs to is carried in tablename, not in
 * the id itself.
 */
package com.project.salestracking.sqlitehelper;

/**
 * One hit of the master search. Tablename names the table the id belongs to.
 */
public class MasterSearch {

	/**
	 * Held as text even though it is an id, so it has to be parsed before it is used as an int.
	 */
	String id;
	String name;
	String phnno;
	String email;
	String notes;
	String tag;
	String addtag;
	String metakey;
	String metavalue;
	String title;
	String time;
	/**
	 * Compared as a string, so it has to match the table name exactly.
	 */
	String tablename;

	public MasterSearch() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhnno() {
		return phnno;
	}

	public void setPhnno(String phnno) {
		this.phnno = phnno;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getAddtag() {
		return addtag;
	}

	public void setAddtag(String addtag) {
		this.addtag = addtag;
	}

	public String getMetakey() {
		return metakey;
	}

	public void setMetakey(String metakey) {
		this.metakey = metakey;
	}

	public String getMetavalue() {
		return metavalue;
	}

	public void setMetavalue(String metavalue) {
		this.metavalue = metavalue;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
}
