/*
 * Holds one referral as plain mutable fields, each with a getter and setter. The tests fill it
 * through setters and hand it to DBHelper.createReferral, and read lists of it back from DBHelper
 * queries.
 */
package com.project.salestracking.sqlitehelper;

/**
 * A referral row of referred, with its partner's name when DBHelper reads it through the partner join.
 */
public class NewReferrel {

	int id;
	String name;
	String phn_no;
	String email;
	String notes;
	String card_no;
	String date;
	/**
	 * Row id of the referring partner, as DBHelper.createReferralPartner returns it in the tests.
	 */
	int rp_id;
	int is_client;
	int is_awarded;
	/**
	 * Status text. The tests treat Contacted, Scheduled, Sent Proposal and Negotiation as active,
	 * and Received, Awarded and Not Awarded as not active.
	 */
	String category;
	/**
	 * Summed only over a partner's Awarded referrals for the projected total, so 100 and 250
	 * Awarded plus 900 Contacted give 350.
	 */
	int projectedAmount;
	String tag;
	String rp_name;

	public NewReferrel() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public int getRp_id() {
		return rp_id;
	}

	public void setRp_id(int rp_id) {
		this.rp_id = rp_id;
	}

	public int getIs_client() {
		return is_client;
	}

	public void setIs_client(int is_client) {
		this.is_client = is_client;
	}

	public int getIs_awarded() {
		return is_awarded;
	}

	public void setIs_awarded(int is_awarded) {
		this.is_awarded = is_awarded;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getProjectedAmount() {
		return projectedAmount;
	}

	public void setProjectedAmount(int projectedAmount) {
		this.projectedAmount = projectedAmount;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getRp_name() {
		return rp_name;
	}

	public void setRp_name(String rp_name) {
		this.rp_name = rp_name;
	}
}
