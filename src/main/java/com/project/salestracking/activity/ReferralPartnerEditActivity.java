/*
 * Lets the user edit one referral partner: onCreate copies the record's values from the launching
 * intent into the form, hides the controls used only when adding a partner, and sets up the
 * cancel, date-picker and save handlers. Save trims every field and requires name, phone and
 * email. It then calls DBHelper.updateAllReferralPartner with the stored id and, on a positive
 * result, opens ReferralPartnerDetailsActivity for that id. Back and the action bar home item also
 * reopen the details screen with the same id and finish. The id field is the state these paths
 * share: it is set once in onCreate and read by each of them.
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

/**
 * Reuses the new-referral-partner layout as an edit form, so the controls only needed for adding
 * are hidden at runtime.
 */
public class ReferralPartnerEditActivity extends SherlockActivity {
	EditText et_name;
	EditText et_phn;
	EditText et_email;
	EditText et_notes;
	EditText et_addtags;
	EditText et_dob;
	EditText et_anniversary;
	/**
	 * Hold the values passed in by the caller and are used only to prefill the form; the save
	 * handler reads fresh text into locals with the same names.
	 */
	String name,phn,email,notes,add_tags,join_date,dob,anniversary;
	/**
	 * Row id of the partner being edited, 0 when the caller sends no "id" extra; it goes to the
	 * update call and to every intent that returns to the details screen.
	 */
	int id;
	DBHelper db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// requestWindowFeature below must run before setContentView, because window features
		// cannot be requested once content is set.
		super.onCreate(savedInstanceState);
		
		//request the action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
        
		setContentView(R.layout.activity_newreferralpartner);
		
		ActionBar action_bar = getSupportActionBar();  
    	action_bar.show();
    	action_bar.setDisplayHomeAsUpEnabled(true); 
    	action_bar.setTitle("Edit Referral Partner");
    	action_bar.setIcon(R.drawable.ic_launcher);
    	
    //retrieve data from calling activity	
		Intent in=getIntent();
        // Missing string extras come back as null, so the matching fields start empty.
        id=in.getIntExtra("id", 0);
        name=in.getStringExtra("name");
        phn=in.getStringExtra("phn");
        email=in.getStringExtra("email");
        notes=in.getStringExtra("notes");
        add_tags=in.getStringExtra("add_tags");
        join_date=in.getStringExtra("join_date");
        dob=in.getStringExtra("dob");
        anniversary=in.getStringExtra("anniversary");
        
    //edittext of new referral partner layout	
		et_name=(EditText) findViewById(R.id.et_name);
		et_phn=(EditText) findViewById(R.id.et_phn);
		et_email=(EditText) findViewById(R.id.et_email);
		et_notes=(EditText) findViewById(R.id.et_notes);
		et_addtags=(EditText) findViewById(R.id.et_addtags);
		et_dob=(EditText) findViewById(R.id.et_dob);
		et_anniversary=(EditText) findViewById(R.id.et_anniversary);
		
	//set the retrieved data in the new referral partner layout edittext 
		et_name.setText(name);
		et_phn.setText(phn);
		et_email.setText(email);
		et_notes.setText(notes);
		et_addtags.setText(add_tags);
		et_anniversary.setText(anniversary);
		et_dob.setText(dob);
		
    //hide the unnecessary element from layout of new referral partner	
    	LinearLayout ll_level=(LinearLayout)findViewById(R.id.ll_level);
    	ll_level.setVisibility(View.GONE);
    	
    	RelativeLayout btn_sendcard=(RelativeLayout)findViewById(R.id.btn_sendcard);
    	btn_sendcard.setVisibility(View.GONE);
    	
    	RelativeLayout btn_fromcontacts=(RelativeLayout)findViewById(R.id.btn_fromcontacts);
    	btn_fromcontacts.setVisibility(View.GONE);
    	
    	TextView tv_manually=(TextView)findViewById(R.id.tv_manually);
    	tv_manually.setVisibility(View.GONE);
    	
    	LinearLayout ll_spinner=(LinearLayout)findViewById(R.id.ll_spinner);
    	ll_spinner.setVisibility(View.GONE);
    	
    	RelativeLayout btn_saveboth=(RelativeLayout)findViewById(R.id.btn_saveboth);
    	btn_saveboth.setVisibility(View.GONE);
    	
	//click on cancel button
		RelativeLayout btn_cancel=(RelativeLayout)findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
	//show date picker on touch of dob
		et_dob.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reacting only to ACTION_UP opens one dialog per tap instead of one per down or
				// move event; returning false lets the EditText still handle the touch itself.
				if( event.getAction() == MotionEvent.ACTION_UP ) 
					showDatePicker(et_dob);				
				return false;
			}
		});
		
	//show date picker on touch of anniversary
		et_anniversary.setOnTouchListener(new View.OnTouchListener() {
					
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_UP ) 
					showDatePicker(et_anniversary);				
				return false;
			}
		});
		
	//click on save button
		RelativeLayout btn_save=(RelativeLayout)findViewById(R.id.btn_save);
		// Saving replaces every editable column of the row with the current trimmed field text,
		// including blank optional fields.
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name=et_name.getText().toString().trim();
				String phn=et_phn.getText().toString().trim();
				String email=et_email.getText().toString().trim();
				String notes=et_notes.getText().toString().trim();
				String add_tags=et_addtags.getText().toString().trim();
				String dob=et_dob.getText().toString().trim();
				String anniversary=et_anniversary.getText().toString().trim();
				
        	//check the 3 fields which are available are empty or not			
			if(!name.equals("") && !phn.equals("") && !email.equals("")) {
			//open database		
				db=new DBHelper(ReferralPartnerEditActivity.this);
			//update row in referral partner table	
				int id_updated=db.updateAllReferralPartner(id,name,phn,email,
							notes,add_tags,dob,anniversary);
				// The update's int result is treated as the number of changed rows, so 0 means no
				// row with this id was updated.
				if (id_updated>0){
				//start referralpartnerdetailsactivity
					Intent intent=new Intent(ReferralPartnerEditActivity.this,
							ReferralPartnerDetailsActivity.class);
					// The details screen is reopened for the same id so it shows the edited
					// values.
					intent.putExtra("id", id);
					startActivity(intent);				
					// Finishing removes the edit screen, so pressing back from the details screen
					// does not return to it.
					finish();
					Toast.makeText(getApplicationContext(), "Update successful", 
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "Update failed", 
							Toast.LENGTH_LONG).show();
				}
			} else {
			//alert dialog	
				final CustomizeDialog cDialog = new CustomizeDialog(
		        		ReferralPartnerEditActivity.this);	
				RelativeLayout rl_cancel=(RelativeLayout) 
						cDialog.findViewById(R.id.rl_cancel);
				// Only an OK button is shown, because the alert just tells the user which fields
				// to fill.
				rl_cancel.setVisibility(View.GONE);
				
				RelativeLayout BtnOk = (RelativeLayout) 
						cDialog.findViewById(R.id.rl_ok);
				TextView tv_alertbody=(TextView)
						cDialog.findViewById(R.id.tv_alertbody);
				tv_alertbody.setText("Name, Email and Phone No. are required fields");
				TextView tv_alertok=(TextView)
						cDialog.findViewById(R.id.tv_alertok);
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
		// The superclass call already finishes this activity; the details screen is then started
		// with the id so it reloads the record.
		super.onBackPressed();
		
	//start ReferralPartnerDetailsActivity	
		Intent intent=new Intent(this,ReferralPartnerDetailsActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);	
		finish();		
	}
	
//date picker	
	private void showDatePicker(final EditText et) {
		// The chosen date is written into whichever field was passed in, and the year is dropped.
		// For example, picking 5 March gives monthOfYear 2, so month is 3 and the text is "3/5".
		DatePickerDialog.OnDateSetListener mDateSetListner= new
				DatePickerDialog.OnDateSetListener() {
						
			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				// DatePicker reports months from 0, so 1 is added for display.
				int month=monthOfYear+1;
				et.setText(new StringBuilder().append(month)
						.append("/").append(dayOfMonth));
				
			}
		};
		
		// The dialog always opens on today's date, not on the date already in the field.
		Calendar today = Calendar.getInstance();
        int mYear = today.get(Calendar.YEAR);
        int mMonth = today.get(Calendar.MONTH);
        int mDay = today.get(Calendar.DAY_OF_MONTH);
	
        DatePickerDialog datePicker = new DatePickerDialog(this, 
        		mDateSetListner, mYear, mMonth, mDay);
        // A newly built dialog is not showing yet, so show() runs on every call.
        if (!datePicker.isShowing()) {
        	datePicker.show();        	
        }
        try {
        //use reflection to hide year picker	
            Field field = datePicker.getClass().getDeclaredField("mDatePicker");
            field.setAccessible(true);
            DatePicker mDatePickerInstance = (DatePicker) field.get(datePicker);
            Field[] fields = mDatePickerInstance.getClass().getDeclaredFields();
            for (Field f2 : fields) {
                // If neither name matches, the loop hides nothing and the year stays visible.
                if (f2.getName().equals("mYearSpinner") || f2.getName().equals("mYearPicker")) {
                    f2.setAccessible(true);
                    Object yearPicker = f2.get(mDatePickerInstance);
                    ((View) yearPicker).setVisibility(View.GONE);
                }
            }
        } catch (NoSuchFieldException e) {
            // Each reflection failure is only printed, so the dialog that is already showing stays
            // usable.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Home goes back to the details screen for the same id; any other item returns false and
		// is left to default handling.
		switch(item.getItemId()) {
		  case android.R.id.home:		
			// start ReferralPartnerDetailsActivity	  
			Intent intent=new Intent(this,ReferralPartnerDetailsActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			finish();
		    result=true;
		    break;
		  default:
		    result=false;
		    break;
		}
		return result;
	}
}
