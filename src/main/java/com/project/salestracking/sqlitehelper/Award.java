/*
 * Holds the fields of one award row for DBHelper to read and write. award_status has a setter but
 * no getter.
 */
package com.project.salestracking.sqlitehelper;

/**
 * An award row: what a partner is owed for an Awarded referral.
 */
public class Award {

	int id;
	int award_status;
	int rp_id;
	int r_id;
	String date_select;
	String referred_name;

	public Award() {
	}

	/**
	 * id, award_status and referred_name keep their defaults of 0, 0 and null until they are set.
	 */
	public Award(int rp_id, int r_id, String date_select) {
		this.rp_id = rp_id;
		this.r_id = r_id;
		this.date_select = date_select;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAward_status(int award_status) {
		this.award_status = award_status;
	}

	public int getRp_id() {
		return rp_id;
	}

	public void setRp_id(int rp_id) {
		this.rp_id = rp_id;
	}

	public int getR_id() {
		return r_id;
	}

	public void setR_id(int r_id) {
		this.r_id = r_id;
	}

	public String getDate_select() {
		return date_select;
	}

	public void setDate_select(String date_select) {
		this.date_select = date_select;
	}

	public String getReferred_name() {
		return referred_name;
	}

	public void setReferred_name(String referred_name) {
		this.referred_name = referred_name;
	}
}
