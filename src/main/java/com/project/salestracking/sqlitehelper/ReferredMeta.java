package com.project.salestracking.sqlitehelper;

/**
 * A key and value of a referral, such as DOB, Anniversary or statusdate.
 */
public class ReferredMeta {

	int id;
	int r_id;
	String metakey;
	String metavalue;

	public ReferredMeta() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getR_id() {
		return r_id;
	}

	public void setR_id(int r_id) {
		this.r_id = r_id;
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
}
