/*
 * Edits an existing referral record by reusing the new-partner form, filled from the Intent
 * extras, with the parts that only apply when creating hidden. Save trims the fields and requires
 * name, phone and email to be non-empty. It then writes every field through
 * DBHelper.updateAllReferral, keyed by the "id" extra. After a successful save, Back, or the
 * action bar home item, ReferredDetailsActivity is started again with that id and this screen
 * finishes, while Cancel only finishes. Tapping either date field opens showDatePicker, which
 * writes a month/day string back into the tapped EditText.
 */
package com.project.salestracking.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.common.CustomizeDialog;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.lang.reflect.Field;
import java.util.Calendar;

public class ReferralEditActivity extends SherlockActivity {
	// DB Class to perform DB related operations
		DBHelper db;
		/**
		 * Row key for the update and for every return intent; it is 0 when the caller sent no "id"
		 * extra.
		 */
		int id;
		/**
		 * Values from the caller, used only to prefill the form; Save reads the current EditText
		 * contents instead.
		 */
		String name, phn, email, notes, add_tags, join_date, dob, anniversary;
		EditText et_name, et_phn, et_email, et_notes, et_addtags, et_dob, et_anniversary;

		@SuppressWarnings("unchecked")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_ACTION_BAR);
			setContentView(R.layout.activity_newreferralpartner);
			ActionBar action = getSupportActionBar();
			action.show();
			action.setDisplayHomeAsUpEnabled(true);
			action.setTitle("Edit Referral");
			action.setIcon(R.drawable.ic_launcher);
			Intent in = getIntent();
			id = in.getIntExtra("id", 0);
			name = in.getStringExtra("name");
			phn = in.getStringExtra("phn");
			email = in.getStringExtra("email");
			notes = in.getStringExtra("notes");
			add_tags = in.getStringExtra("add_tags");
			join_date = in.getStringExtra("join_date");
			dob = in.getStringExtra("dob");
			anniversary = in.getStringExtra("anniversary");
			// The layout is shared with the create screen, so its create-only sections (level,
			// send card, import from contacts, spinner, save both) are hidden here rather than
			// absent from the layout.
			LinearLayout ll_level = (LinearLayout) findViewById(R.id.ll_level);
			ll_level.setVisibility(View.GONE);
			RelativeLayout btn_sendcard = (RelativeLayout) findViewById(R.id.btn_sendcard);
			btn_sendcard.setVisibility(View.GONE);
			
			et_name = (EditText) findViewById(R.id.et_name);
			et_phn = (EditText) findViewById(R.id.et_phn);
			et_email = (EditText) findViewById(R.id.et_email);
			et_notes = (EditText) findViewById(R.id.et_notes);
			et_addtags = (EditText) findViewById(R.id.et_addtags);
			et_dob = (EditText) findViewById(R.id.et_dob);
			et_anniversary = (EditText) findViewById(R.id.et_anniversary);
			et_name.setText(name);
			et_phn.setText(phn);
			et_email.setText(email);
			et_notes.setText(notes);
			et_addtags.setText(add_tags);
			et_dob.setText(dob);
			et_anniversary.setText(anniversary);

			RelativeLayout btn_fromcontacts = (RelativeLayout) findViewById(R.id.btn_fromcontacts);
			btn_fromcontacts.setVisibility(View.GONE);
			TextView tv_manually = (TextView) findViewById(R.id.tv_manually);
			tv_manually.setVisibility(View.GONE);
			LinearLayout ll_spinner = (LinearLayout) findViewById(R.id.ll_spinner);
			ll_spinner.setVisibility(View.GONE);
			RelativeLayout btn_saveboth = (RelativeLayout) findViewById(R.id.btn_saveboth);
			btn_saveboth.setVisibility(View.GONE);
			RelativeLayout btn_cancel = (RelativeLayout) findViewById(R.id.btn_cancel);
			
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();			
				}
			});

			// The picker opens only on ACTION_UP, so one tap opens one dialog rather than one per
			// touch event; returning false lets the EditText still handle the touch itself.
			et_dob.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						showDatePicker(et_dob);	
					}				
					return false;
				}
			});
			
			et_anniversary.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						showDatePicker(et_anniversary);	
					}				
					return false;
				}
			});

			RelativeLayout btn_save = (RelativeLayout) findViewById(R.id.btn_save);
			btn_save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Fields are re-read and trimmed at save time, so a name, phone or email made
					// only of spaces counts as empty and leads to the warning dialog; these locals
					// shadow the fields of the same names.
					String name = et_name.getText().toString().trim();
					String phn = et_phn.getText().toString().trim();
					String email = et_email.getText().toString().trim();
					String notes = et_notes.getText().toString().trim();
					String add_tags = et_addtags.getText().toString().trim();
					String dob = et_dob.getText().toString().trim();
					String anniversary = et_anniversary.getText().toString().trim();
											 // data verification
					if (!name.equals("") && !phn.equals("") && !email.equals("")) {
						db = new DBHelper(ReferralEditActivity.this);
						// The returned count is the number of rows changed; 0 keeps the user on
						// this screen with a failure toast and the entries intact.
						int rows_updated = db.updateAllReferral(id, name, phn, email, notes, add_tags, dob, anniversary);
				         if (rows_updated > 0){
				        	// The details screen is started fresh with the same id so it reloads
				        	// the saved values, and finish removes this edit screen from the back
				        	// stack; the toast uses the application context so it still shows
				        	// after finish.
				        	Intent intent = new Intent(ReferralEditActivity.this,  ReferredDetailsActivity.class);
						    intent.putExtra("id", id);
						    startActivity(intent); 
						    finish();
						    Toast.makeText(getApplicationContext(), "Update successful", Toast.LENGTH_LONG).show();
				         }
				         else {
				        	 Toast.makeText(getApplicationContext(), "Update failed", Toast.LENGTH_LONG).show();
				         }
					}
					// Warning Message to fill the required fields if name ,email and
						// phone number fields are empty
					else {
						
						// Only the OK button is left visible, and it just dismisses, returning the
						// user to the form unchanged.
						final CustomizeDialog cDialog = new CustomizeDialog(ReferralEditActivity.this);
					    RelativeLayout BtnCancel = (RelativeLayout) cDialog.findViewById(R.id.rl_cancel);
					    RelativeLayout BtnOk = (RelativeLayout) cDialog.findViewById(R.id.rl_ok);
					    TextView tv_alertbody = (TextView) cDialog.findViewById(R.id.tv_alertbody);
					    BtnCancel.setVisibility(View.GONE);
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

				}
			});

		}
		
		@Override
		public void onBackPressed() {
			   // super.onBackPressed already finishes this activity; the explicit start then
			   // reopens the details screen for the same id so it shows current data.
			   super.onBackPressed();
				Intent intent = new Intent(this,  ReferredDetailsActivity.class);
			    intent.putExtra("id", id);
			    startActivity(intent); 
			    finish();
			  }
		
		/**
		 * The result has no year and no zero padding: picking 5 March gives monthOfYear 2 and
		 * dayOfMonth 5, so the field reads "3/5". The details screen parses this text with an
		 * "MM/dd" pattern, which also accepts one-digit fields.
		 */
		private void showDatePicker(final EditText et) {
			DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					et.setText(new StringBuilder().append(monthOfYear + 1).append("/").append(dayOfMonth));	
				}
			};
			
			// Get today's date
			Calendar today = Calendar.getInstance();

			DatePickerDialog datePicker = new DatePickerDialog(ReferralEditActivity.this, mDateSetListner, today.get(Calendar.YEAR), 
					today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
			
			/* Only show DatePicker if it is not already showing. */
			if (!datePicker.isShowing()) {
	            datePicker.show();
	        }
			
			try {
	            // Reads the dialog's private mDatePicker field by reflection, then scans that
	            // picker's own declared fields for the year widget and sets it GONE, leaving month
	            // and day. If the field is not found, the exception is only printed and the dialog
	            // keeps its year selector.
	            Field mDatePickerField = datePicker.getClass().getDeclaredField("mDatePicker");
	            mDatePickerField.setAccessible(true);
	            DatePicker mDatePickerInstance;
	            mDatePickerInstance = (DatePicker) mDatePickerField.get(datePicker);
	            Field[] f = mDatePickerInstance.getClass().getDeclaredFields();
	            for (Field field : f)
	            {

	                    /* Hide the year selector; its field is named mYearSpinner or mYearPicker
	                       depending on the Android version. */
	                if (field.getName().equals("mYearSpinner") || field.getName().equals("mYearPicker"))
	                {
	                    field.setAccessible(true);

	                    // Whatever widget type holds the year is treated as a plain View, so the
	                    // same call hides either form.
	                    Object yearPicker = field.get(mDatePickerInstance);
	                    ((View) yearPicker).setVisibility(View.GONE);
	                }
	            }
	        } catch (NoSuchFieldException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        }				
		}
		
		// Specify events on selecting the android action bar items here
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Only the home item is handled; any other id returns false so default handling still
			// applies.
			switch (item.getItemId()) {

			case android.R.id.home:
				// To perform action on navigating back to the parent activity
				Intent intent = new Intent(ReferralEditActivity.this,  ReferredDetailsActivity.class);
			    intent.putExtra("id", id);
			    startActivity(intent); 
			    finish();
				return true;	
			}
			return false;
		}

}
