package com.project.salestracking.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferredMeta;

import java.util.List;

/**
 * Screen for adding a referral sent by a chosen referral partner. A successful save adds it as
 * Received with its DOB, Anniversary and statusdate meta rows, marks the partner as having
 * referred and shows the referral list again.
 */
public class NewReferralActivity extends SherlockActivity {
	EditText et_name, et_phn, et_email, et_notes, et_addtags, et_dob, et_anniversary;
	Spinner sp_level, sp_partner;
	List<Contact> partnerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//request the action bar window feature
		requestWindowFeature(8L);
		setContentView(R.layout.activity_newreferralpartner);

		ActionBar action_bar = getSupportActionBar();
		action_bar.show();
		action_bar.setDisplayHomeAsUpEnabled(true);
		action_bar.setTitle("New Referral");
		action_bar.setIcon(R.drawable.ic_launcher);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phn = (EditText) findViewById(R.id.et_phn);
		et_email = (EditText) findViewById(R.id.et_email);
		et_notes = (EditText) findViewById(R.id.et_notes);
		et_addtags = (EditText) findViewById(R.id.et_addtags);
		et_dob = (EditText) findViewById(R.id.et_dob);
		et_anniversary = (EditText) findViewById(R.id.et_anniversary);

	//level choice, the same tags as the details screen
		sp_level = (Spinner) findViewById(R.id.sp_level);
		ArrayAdapter<String> level_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] { "", "A", "B", "C" });
		level_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_level.setAdapter(level_adapter);

	//partner choice, A to Z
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

		RelativeLayout btn_fromcontacts = (RelativeLayout) findViewById(R.id.btn_fromcontacts);
		btn_fromcontacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
						NewReferralPartnerActivity.PICK_CONTACT);
			}
		});

		RelativeLayout btn_sendcard = (RelativeLayout) findViewById(R.id.btn_sendcard);
		btn_sendcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.sendoutcards.com/exampleuser")));
			}
		});

		RelativeLayout btn_cancel = (RelativeLayout) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		RelativeLayout btn_save = (RelativeLayout) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString().trim();
				String phn = et_phn.getText().toString().trim();
				String email = et_email.getText().toString().trim();
				// A referral needs the partner who sent it.
				if (!name.equals("") && !phn.equals("") && !email.equals("")
						&& sp_partner.getSelectedItemPosition() >= 0) {
					saveReferral(name, phn, email);
				} else {
					NewReferralPartnerActivity.showRequiredDialog(NewReferralActivity.this);
				}
			}
		});
	}

	private void saveReferral(String name, String phn, String email) {
		int rp_id = partnerList.get(sp_partner.getSelectedItemPosition()).getID();
		String tag = sp_level.getSelectedItem().toString();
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
		// The blank level is stored as "na", as the details screen does.
		referral.setTag(tag.equals("") ? "na" : tag);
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

	// Fills name and phone from the picked phone contact
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == NewReferralPartnerActivity.PICK_CONTACT && resultCode == RESULT_OK) {
			NewReferralPartnerActivity.fillFromContact(this, data, et_name, et_phn);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}
}
