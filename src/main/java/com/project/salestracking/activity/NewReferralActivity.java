package com.project.salestracking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.project.salestracking.R;
import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferredMeta;

import java.util.List;

/**
 * Screen for adding a referral sent by a chosen referral partner, on the new partner form. A
 * successful save adds it as Received with its DOB, Anniversary and statusdate meta rows, marks the
 * partner as having referred and shows the referral list again.
 */
public class NewReferralActivity extends NewReferralPartnerActivity {
	Spinner sp_partner;
	List<Contact> partnerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("New Referral");
		card_page = "https://www.sendoutcards.com/exampleuser";

	//level choice, the same tags as the details screen
		setLevels(new String[] { "", "A", "B", "C" });

	//partner choice, A to Z
		findViewById(R.id.ll_spinner).setVisibility(View.VISIBLE);
		partnerList = new DBHelper(this).getAllReferralPartner(0);
		String[] partner_names = new String[partnerList.size()];
		for (int i = 0; i < partnerList.size(); i++) {
			partner_names[i] = partnerList.get(i).getName();
		}
		sp_partner = (Spinner) findViewById(R.id.sp_partner);
		ArrayAdapter<String> partner_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, partner_names);
		partner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_partner.setAdapter(partner_adapter);
	}

	@Override
	void save(String name, String phn, String email) {
		// A referral needs the partner who sent it.
		if (sp_partner.getSelectedItemPosition() < 0) {
			showRequiredDialog();
			return;
		}
		int rp_id = partnerList.get(sp_partner.getSelectedItemPosition()).getID();
		String date = Util.datetimewithyearoftoday();
		NewReferrel referral = new NewReferrel();
		referral.setName(name);
		referral.setPhn_no(phn);
		referral.setEmail(email);
		referral.setNotes(et_notes.getText().toString().trim());
		referral.setCard_no(et_addtags.getText().toString().trim());
		referral.setDate(date);
		referral.setRp_id(rp_id);
		// the first of the details screen's categories
		referral.setCategory("Received");
		referral.setTag(level());
		DBHelper db = new DBHelper(this);
		// -1 when the phone number or email is already held by another referral.
		if (db.createReferral(referral) == -1) {
			Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_LONG).show();
			return;
		}
		// The by-partner lists and reports list only partners marked as having referred.
		db.ActiveRefferelPartner(rp_id);
		int r_id = db.getMaxIdReferred();
		ReferredMeta meta = new ReferredMeta();
		meta.setR_id(r_id);
		meta.setMetakey("DOB");
		meta.setMetavalue(et_dob.getText().toString().trim());
		db.createReferredMeta(meta);
		meta.setMetakey("Anniversary");
		meta.setMetavalue(et_anniversary.getText().toString().trim());
		db.createReferredMeta(meta);
		meta.setMetakey("statusdate");
		meta.setMetavalue(date);
		db.createReferredMeta(meta);

	//the referral list under this screen is built anew so that it shows the new referral
		Intent intent = new Intent(this, ReferralsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
