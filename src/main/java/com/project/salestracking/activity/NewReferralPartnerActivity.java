/*
 * Binds the form's fields in onCreate and sends every save press through a required check on name,
 * phone and email before the overridable save hook runs. The fields, sp_level, card_page,
 * setLevels, level, save and showRequiredDialog are package-visible, so NewReferralActivity can
 * reuse the form once this onCreate has run. save inserts the partner first and only then asks
 * getMaxIdReferralPartner for the id that the meta rows point at, so those two steps must keep
 * that order.
 */
package com.project.salestracking.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.common.CustomizeDialog;
import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.ReferralpartnerMeta;

/**
 * Screen for adding a referral partner, typed in or taken from a phone contact. A successful save
 * adds the partner with its DOB and Anniversary meta rows and shows the partner list again.
 * NewReferralActivity adds a referral through the same form.
 */
public class NewReferralPartnerActivity extends SherlockActivity {
	/**
	 * Request code that onActivityResult matches, so only the result of the contact pick fills in
	 * the form.
	 */
	static final int PICK_CONTACT = 1;
	/**
	 * Package-visible so that the subclass's own save reads the same fields.
	 */
	EditText et_name, et_phn, et_email, et_notes, et_addtags, et_dob, et_anniversary;
	Spinner sp_level;
	// the card page the send-card button opens
	String card_page = "https://www.sendoutcards.com/sampleuser";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//request the action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		// Comes after requestWindowFeature, because Android refuses window features asked for once
		// content is set.
		setContentView(R.layout.activity_newreferralpartner);

		ActionBar action_bar = getSupportActionBar();
		action_bar.show();
		action_bar.setDisplayHomeAsUpEnabled(true);
		action_bar.setTitle("New Referral Partner");
		action_bar.setIcon(R.drawable.ic_launcher);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phn = (EditText) findViewById(R.id.et_phn);
		et_email = (EditText) findViewById(R.id.et_email);
		et_notes = (EditText) findViewById(R.id.et_notes);
		et_addtags = (EditText) findViewById(R.id.et_addtags);
		et_dob = (EditText) findViewById(R.id.et_dob);
		et_anniversary = (EditText) findViewById(R.id.et_anniversary);

	//the partner choice belongs to the new referral screen
		LinearLayout ll_spinner = (LinearLayout) findViewById(R.id.ll_spinner);
		// NewReferralActivity makes this row visible again after calling this onCreate.
		ll_spinner.setVisibility(View.GONE);

	//level choice, the same tags as the details screen
		sp_level = (Spinner) findViewById(R.id.sp_level);
		// sp_level must be found before this call, which sets its adapter; a subclass swaps in its
		// own choices by calling setLevels again.
		setLevels(new String[] { "", "R1", "R2", "R3" });

		RelativeLayout btn_fromcontacts = (RelativeLayout) findViewById(R.id.btn_fromcontacts);
		btn_fromcontacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picking from phone rows gives back a URI for one phone entry, so
				// onActivityResult can read both DISPLAY_NAME and NUMBER from it.
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
			}
		});

		RelativeLayout btn_sendcard = (RelativeLayout) findViewById(R.id.btn_sendcard);
		btn_sendcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// card_page is read at click time, so a value a subclass sets after super.onCreate
				// still applies.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card_page)));
			}
		});

		RelativeLayout btn_cancel = (RelativeLayout) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves without writing anything to the database.
				finish();
			}
		});

		RelativeLayout btn_save = (RelativeLayout) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty: "  " becomes "" and the
				// required dialog shows.
				String name = et_name.getText().toString().trim();
				String phn = et_phn.getText().toString().trim();
				String email = et_email.getText().toString().trim();
				// Only these three fields are checked; notes, tags, DOB and Anniversary may stay
				// blank.
				if (!name.equals("") && !phn.equals("") && !email.equals("")) {
					// Dispatches to the subclass's save when this is NewReferralActivity.
					save(name, phn, email);
				} else {
					showRequiredDialog();
				}
			}
		});
	}

	/**
	 * A new adapter resets the spinner to its first entry, the blank one, which level() stores as
	 * "na".
	 */
	void setLevels(String[] levels) {
		ArrayAdapter<String> level_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, levels);
		level_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_level.setAdapter(level_adapter);
	}

	// The chosen level, with the blank one stored as "na", as the details screens do.
	String level() {
		// For example "R2" is returned as "R2", and the blank entry "" comes back as "na".
		String tag = sp_level.getSelectedItem().toString();
		return tag.equals("") ? "na" : tag;
	}

	/**
	 * The date is stamped as now, in the yyyy-MM-dd HH:mm:ss layout.
	 */
	void save(String name, String phn, String email) {
		Contact contact = new Contact();
		contact.setName(name);
		contact.setPhn_no(phn);
		contact.setEmail(email);
		contact.setNotes(et_notes.getText().toString().trim());
		contact.setCard_no(et_addtags.getText().toString().trim());
		contact.setDate(Util.datetimewithyearoftoday());
		contact.setRp_tag(level());
		DBHelper db = new DBHelper(this);
		// -1 when the phone number or email is already held by another partner.
		if (db.createReferralPartner(contact) == -1) {
			Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_LONG).show();
			return;
		}
		// Read only after the insert has succeeded, so a failed save adds no meta rows.
		int rp_id = db.getMaxIdReferralPartner();
		// One object serves both rows: each row is written before its key and value are
		// overwritten.
		ReferralpartnerMeta meta = new ReferralpartnerMeta();
		meta.setRp_id(rp_id);
		// Both rows are written even when their fields are blank, with an empty string as the
		// value.
		meta.setMetakey("DOB");
		meta.setMetavalue(et_dob.getText().toString().trim());
		db.createReferralPartnerMeta(meta);
		meta.setMetakey("Anniversary");
		meta.setMetavalue(et_anniversary.getText().toString().trim());
		db.createReferralPartnerMeta(meta);

		// This screen closes after opening the list, so Back does not return to the filled-in
		// form.
		startActivity(new Intent(this, ReferralPartnersActivity.class));
		finish();
	}

	// Single-button warning, as on the edit screens
	void showRequiredDialog() {
		// The cancel button is hidden, so OK is the only way to close the dialog.
		final CustomizeDialog cDialog = new CustomizeDialog(this);
		RelativeLayout rl_cancel = (RelativeLayout) cDialog.findViewById(R.id.rl_cancel);
		rl_cancel.setVisibility(View.GONE);
		RelativeLayout BtnOk = (RelativeLayout) cDialog.findViewById(R.id.rl_ok);
		TextView tv_alertbody = (TextView) cDialog.findViewById(R.id.tv_alertbody);
		tv_alertbody.setText("Name, Email and Phone No. are required fields");
		TextView tv_alertok = (TextView) cDialog.findViewById(R.id.tv_alertok);
		tv_alertok.setText("Ok");
		BtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cDialog.dismiss();
			}
		});
		cDialog.show();
	}

	// Fills name and phone from the picked phone contact
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the fields as they were, and data is only read on RESULT_OK.
		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
			Cursor cursor = getContentResolver().query(data.getData(), new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			// An empty cursor leaves the fields untouched; the cursor is closed either way.
			if (cursor.moveToFirst()) {
				// The column indexes follow the projection order: 0 is the name and 1 is the
				// number.
				et_name.setText(cursor.getString(0));
				et_phn.setText(cursor.getString(1));
			}
			cursor.close();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		// false lets any other item fall through to the default handling.
		return false;
	}
}
