/*
 * Report screen comparing referrals received with referrals awarded. It starts with
 * ReportsRcvdVsAwdFragment in the content container. The menu can swap in the by-partner fragment
 * directly, or the by-date fragment after a start and end date are chosen in a DateDialog.
 * Touching either date field stores that field in et and opens the managed DatePickerDialog
 * through showDialog(0). The picker's listener writes a zero-padded year-month-day string into the
 * field et points to. OK then passes both trimmed strings to the fragment as "s_Date" and "e_Date"
 * and replaces the content.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.common.DateDialog;
import com.project.salestracking.fragment.ReportsRcvdVsAwdByDtFragment;
import com.project.salestracking.fragment.ReportsRcvdVsAwdByRpFragment;
import com.project.salestracking.fragment.ReportsRcvdVsAwdFragment;

import java.util.Calendar;

public class ReceivedvsAwardedActivity extends SherlockFragmentActivity{
	
	/**
	 * Today's date, captured once in onCreate and used as the picker's starting date.
	 */
	private Calendar cal;
	private int day;
	private int month;
	private int year;
	/**
	 * Target field for the next picked date; each touch listener sets it just before calling
	 * showDialog.
	 */
	private EditText et;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_main);

		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Referral Received vs. Awarded");
		action.setIcon(R.drawable.ic_launcher);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = new ReportsRcvdVsAwdFragment();
		
		ft.replace(R.id.activity_main_content_fragment, fragment);
		ft.commit();
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.reportrcvddetailsaction, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		case R.id.action_partner1:
			Fragment fragment = new ReportsRcvdVsAwdByRpFragment();
			if (fragment != null) {

				ft.replace(R.id.activity_main_content_fragment, fragment);
				ft.commit();
			}
			return true;
			
		// The date report is not shown yet: selectDate commits this fragment only when OK is
		// pressed.
		case R.id.action_date1:
			
			
			fragment = new ReportsRcvdVsAwdByDtFragment();
			selectDate(fragment);
			
			return true;
		default:
			
			return false;
		}
	}
	
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so any managed dialog id produces a date picker seeded with the
		// onCreate date.
		return new DatePickerDialog(this, datePickerListener, year, month, day);
	}
	
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedyear,
				int selectedmonth, int selectedday) {
			
			// DatePicker months count from 0, so 0 becomes 1.
			int month = selectedmonth + 1;
			
			
			String newdate, mnth;
			
			// Days 1 to 9 get a leading zero, so day 7 becomes "07"; months are padded the same
			// way, so month index 2 becomes "03".
			if (selectedday > 0 && selectedday < 10 ) 
				newdate = "0"+selectedday;
			else
				newdate=selectedday+"";
			
			
			if (month > 0 && month < 10 )
				mnth = "0"+ month;
			else
				mnth = month+""; 
			
            // Writes to whichever field the last touch listener stored in et.
            et.setText(selectedyear + "-" + mnth + "-" + newdate);

		}
	};
	
	/**
	 * Method To Select From Date and To Date
	 */
    public void selectDate(final Fragment ls_fragment) {
    	
    	// The cancel and OK controls and both date fields are looked up inside the dialog's own
    	// layout.
    	final DateDialog dDialog = new DateDialog(ReceivedvsAwardedActivity.this);
		RelativeLayout BtnCancel = (RelativeLayout) dDialog.findViewById(R.id.rl_cancel);
		final RelativeLayout BtnOk = (RelativeLayout) dDialog.findViewById(R.id.rl_ok);
		// OK stays disabled until a touch on the end field finds a start date, or one on the start
		// field finds both dates.
		BtnOk.setEnabled(false);
		
		final EditText  et_startdate = (EditText) dDialog.findViewById(R.id.et_startdate);
		final EditText  et_enddate = (EditText) dDialog.findViewById(R.id.et_enddate);
		
		/**
		 * To Disable Popup Key Board for DatePicker
		 */
		et_startdate.setInputType(InputType.TYPE_NULL);
    	et_enddate.setInputType(InputType.TYPE_NULL);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			
			et_startdate.setRawInputType(InputType.TYPE_CLASS_TEXT);
	    	et_enddate.setRawInputType(InputType.TYPE_CLASS_TEXT);
	    	
		}
    	
    	et_enddate.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Setting et before showDialog routes the picked date into the end field.
				et=et_enddate;
				showDialog(0);
				
				// The end date is picked after this touch, so only the start date is checked.
				if(!et_startdate.getText().toString().trim().equals(""))
					BtnOk.setEnabled(true);
				
				// Returning false leaves the touch to the field's normal handling.
				return false;
			}
		});
    	et_startdate.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Routes the next picked date into the start field.
				et=et_startdate;
				showDialog(0);
				// Both fields are checked here because the start field is the one about to change.
				if(!et_startdate.getText().toString().trim().equals("")
				&& !et_enddate.getText().toString().trim().equals(""))
					BtnOk.setEnabled(true);
				
				return false;
			}
		});
    	
    	BtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dDialog.dismiss();
			}
		});
    	
    	// Arguments are set on the fragment passed in; a new fragment is built for each menu tap,
    	// so each one gets its bundle before it is attached.
    	BtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dDialog.dismiss();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				
				
				Bundle args = new Bundle();
				args.putString("s_Date", et_startdate.getText().toString().trim());
				args.putString("e_Date", et_enddate.getText().toString().trim());
				
				ls_fragment.setArguments(args);
				
				ft.replace(R.id.activity_main_content_fragment, ls_fragment);
				ft.commit();
				
				
			}
		});
    	
    	// Nothing more happens here; all further work runs in the listeners above.
    	dDialog.show();


    }
    
    
}
