package com.project.salestracking.sqlitehelper;

/**
 * A key and value of a referral partner, such as DOB or Anniversary.
 */
public class ReferralpartnerMeta {

	int id;
	int rp_id;
	String metakey;
	String metavalue;

	public ReferralpartnerMeta() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRp_id() {
		return rp_id;
	}

	public void setRp_id(int rp_id) {
		this.rp_id = rp_id;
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
