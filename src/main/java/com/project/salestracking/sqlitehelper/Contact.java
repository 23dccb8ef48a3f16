/*
 * Holds one referral partner's fields for DBHelper. The new-partner screen fills all of them
 * except id and has_referred before calling createReferralPartner.
 */
package com.project.salestracking.sqlitehelper;

/**
 * A referral partner row of referral_partner.
 */
public class Contact {

	/**
	 * Stays 0 on a new partner; the save reads the stored id back from the database instead.
	 */
	int id;
	String name;
	/**
	 * Has a setter but no getter.
	 */
	int has_referred;
	String phn_no;
	String email;
	String notes;
	String card_no;
	/**
	 * Set by the new-partner screen in the yyyy-MM-dd HH:mm:ss layout.
	 */
	String date;
	/**
	 * The new-partner screen stores R1, R2, R3, or "na" for the blank choice.
	 */
	String rp_tag;

	public Contact() {
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHas_referred(int has_referred) {
		this.has_referred = has_referred;
	}

	public String getPhn_no() {
		return phn_no;
	}

	public void setPhn_no(String phn_no) {
		this.phn_no = phn_no;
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

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getRp_tag() {
		return rp_tag;
	}

	public void setRp_tag(String rp_tag) {
		this.rp_tag = rp_tag;
	}
}
