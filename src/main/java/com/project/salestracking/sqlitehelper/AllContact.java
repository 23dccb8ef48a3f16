package com.project.salestracking.sqlitehelper;

/**
 * A name, phone number and email of a partner or referral, for choosing a task's contact.
 */
public class AllContact {

	String name;
	String phone_number;
	String email;

	public AllContact() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
