/*
 * Carries one task as plain mutable fields; the four-argument constructor sets everything but id,
 * which stays 0 until set.
 */
package com.project.salestracking.sqlitehelper;

/**
 * A task row: a follow-up or a card to send, at a time in yyyy-MM-dd HH:mm:ss form.
 */
public class Task {

	int id;
	String title;
	String location;
	String description;
	/**
	 * Kept as text. The dashboard test expects tasks with future times to be listed earliest first
	 * under one row, and past ones under another.
	 */
	String time;

	public Task() {
	}

	public Task(String title, String location, String description, String time) {
		this.title = title;
		this.location = location;
		this.description = description;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
