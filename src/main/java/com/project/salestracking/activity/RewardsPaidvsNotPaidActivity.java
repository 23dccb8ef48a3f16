/*
 * Shows a paid-versus-not-paid rewards report in one fragment container. It starts with the
 * overall report, and the action bar menu swaps in a by-date or by-partner report. For the by-date
 * report, a custom dialog with start and end fields opens. Touching either field stores it in the
 * shared et field and shows managed dialog 0, whose listener writes the picked date as
 * year-month-day into whichever field et points to. OK passes both trimmed strings to the chosen
 * fragment as s_Date and e_Date, then replaces the content with it.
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
import com.project.salestracking.fragment.ReportsPaidVsNotByDtFragment;
import com.project.salestracking.fragment.ReportsPaidVsNotByRpFragment;
import com.project.salestracking.fragment.ReportsPaidVsNotFragment;

import java.util.Calendar;

public class RewardsPaidvsNotPaidActivity extends SherlockFragmentActivity {
	/**
	 * Today's date, read once in onCreate, seeds the date picker that onCreateDialog builds.
	 */
	private int year;
	private int month;
	private int day;
	private Calendar cal;
	/**
	 * Target of the next picked date. The touch listeners in selectDate set it just before showing
	 * the picker, so it must be set before onDateSet runs.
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
		action.setTitle("Rewards Paid vs. Not Paid");
		action.setIcon(R.drawable.ic_launcher);

		// The overall report is the first content shown. The menu handlers later replace it in the
		// same container.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = new ReportsPaidVsNotFragment();
		ft.replace(R.id.activity_main_content_fragment, fragment);
		ft.commit();

	}

	@Override
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.reportrcvddetailsaction, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the date, partner and up items return true. Any other item returns false and is
		// left to default handling.
		boolean ret = false;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		switch (item.getItemId()) {
		case R.id.action_date1:
			ret = true;

			// The date report is not shown here. It is only handed to selectDate and appears once
			// OK is pressed in the dialog.
			selectDate(new ReportsPaidVsNotByDtFragment());

			break;
		case R.id.action_partner1:
			ret = true;
			// The partner report is swapped in at once and gets no arguments.
			Fragment fragment = new ReportsPaidVsNotByRpFragment();
			if (fragment != null) {
				ft.replace(R.id.activity_main_content_fragment, fragment);
				ft.commit();
			}
			break;
		case android.R.id.home:
			ret = true;
			finish();
			break;
		}
		return ret;
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Reached through showDialog(0). The id is not read, and the picker opens on the date
		// captured in onCreate.
		return new DatePickerDialog(this, datePickerListener, year, month, day);
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// DatePicker months count from zero, so one is added, and a day or month below ten
			// gets a leading zero. For example, month index 2 and day 5 become 03 and 05, giving
			// text of the form year-03-05.
			int newmnth = selectedMonth + 1;
			String newdate="", mnth="";
			if (selectedDay > 0 && selectedDay < 10) {
				newdate = "0" + selectedDay;
			} else {
				newdate = ""+selectedDay;
			}
			if(newmnth > 0 && newmnth < 10) {
				mnth = "0" + newmnth;
			}else{
				mnth = ""+newmnth;
			}
			
			// Writes into whichever field et was last set to by a touch listener.
			et.setText(new StringBuilder().append(selectedYear).append("-")
					.append(mnth).append("-").append(newdate));
		}
	};

	/**
	 * The given fragment is shown only after OK is pressed, and then receives both dates as
	 * arguments.
	 */
	public void selectDate(final Fragment ls_fragment) {
		final DateDialog dDialog = new DateDialog(this);
		RelativeLayout BtnCancel = (RelativeLayout) dDialog
				.findViewById(R.id.rl_cancel);
		final RelativeLayout BtnOk = (RelativeLayout) dDialog
				.findViewById(R.id.rl_ok);
		// OK stays disabled until a touch on the end field finds a start date, or one on the start
		// field finds both dates.
		BtnOk.setEnabled(false);
		final EditText et_startdate = (EditText) dDialog
				.findViewById(R.id.et_startdate);
		final EditText et_enddate = (EditText) dDialog
				.findViewById(R.id.et_enddate);
		// TYPE_NULL keeps the soft keyboard from opening, so the fields are filled by the picker.
		et_startdate.setInputType(InputType.TYPE_NULL);
		et_enddate.setInputType(InputType.TYPE_NULL);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			et_startdate.setRawInputType(InputType.TYPE_CLASS_TEXT);
			et_enddate.setRawInputType(InputType.TYPE_CLASS_TEXT);
		}
		et_enddate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Point the shared target at this field before opening the picker, so onDateSet
				// writes here.
				et = et_enddate;
				showDialog(0);
				// The end date is picked after this touch, so only the start date is checked.
				if(!et_startdate.getText().toString().trim().equals("")){
				BtnOk.setEnabled(true);
				}
				// Returning false leaves the touch to the field's own handling.
				return false;
			}
		});

		et_startdate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same as the end field: the target is set before the picker opens.
				et = et_startdate;
				showDialog(0);
				// Both fields are checked here because the start date is the one about to be
				// picked.
				if(!et_startdate.getText().toString().trim().equals("") && !et_enddate.getText().toString().trim().equals("")){
				BtnOk.setEnabled(true);
				}
				return false;
			}
		});
		BtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dDialog.dismiss();
			}
		});
		BtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dDialog.dismiss();
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				Bundle args = new Bundle();
				// The report fragment reads these keys, s_Date and e_Date. The text is trimmed but
				// not checked for format or order.
				args.putString("s_Date", et_startdate.getText().toString()
						.trim());
				args.putString("e_Date", et_enddate.getText().toString()
						.trim());
				ls_fragment.setArguments(args);
				ft.replace(R.id.activity_main_content_fragment, ls_fragment);
				ft.commit();
			}
		});
		dDialog.show();
	}

}
