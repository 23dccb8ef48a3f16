/*
 * Lets the user change a task's title and date. The date is chosen with a picker that writes it as
 * year-month-day. Save writes both fields to the database by id, and when at least one row changes
 * it opens a new details screen for that id and closes itself. Up and back also start a new
 * details screen, since the details screen that opened this one has already finished.
 */
package com.project.salestracking.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.Calendar;

public class TaskEditActivity extends SherlockActivity {

	EditText et_title, et_date;
	private int year;
	private int month;
	private int day;
	private Calendar cal;
	int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.activity_taskedit);
		// Today's date seeds every picker opened from the date field, not the date already shown
		// in it.
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);

		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setIcon(R.drawable.ic_launcher);
		action.setTitle("Edit Task");

		Intent in = getIntent();
		// A missing id extra gives 0.
		id = in.getIntExtra("id", 0);
		String title = in.getStringExtra("title");
		String date = in.getStringExtra("date");

		et_title = (EditText) findViewById(R.id.et_title);
		et_title.setText(title);

		et_date = (EditText) findViewById(R.id.et_date);
		// TYPE_NULL keeps the soft keyboard from opening, so the date comes from the picker.
		et_date.setInputType(InputType.TYPE_NULL);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			et_date.setRawInputType(InputType.TYPE_CLASS_TEXT);
		}
		et_date.setText(date);
		et_date.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only ACTION_DOWN opens a picker, so one touch sequence opens one dialog.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					new DatePickerDialog(TaskEditActivity.this,
							datePickerListener, year, month, day).show();
				}
				return false;
			}
		});
		
		RelativeLayout btn_tasksave = (RelativeLayout) findViewById(R.id.btn_tasksave);
		btn_tasksave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DBHelper db = new DBHelper(TaskEditActivity.this);
				
				// Both fields are saved as typed. An empty title or any date format is passed
				// through as is.
				int updatedRows = db.updateTask(et_title.getText().toString(),
						et_date.getText().toString(), id);
				// If no row changed, the screen stays open and shows nothing.
				if (updatedRows > 0) {
					Intent dtl_task = new Intent(TaskEditActivity.this,
							TaskDetailsActivity.class);
					dtl_task.putExtra("id", id);
					startActivity(dtl_task);
					finish();
				}

			}
		});

	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Months come zero-based, so one is added, and a day or month below ten gets a leading
			// zero. For example, month index 2 and day 5 become 03 and 05, giving year-03-05.
			int newmnth = selectedMonth + 1;
			String newdate = "", mnth = "";
			if (selectedDay > 0 && selectedDay < 10) {
				newdate = "0" + selectedDay;
			} else {
				newdate = "" + selectedDay;
			}
			if (newmnth > 0 && newmnth < 10) {
				mnth = "0" + newmnth;
			} else {
				mnth = "" + newmnth;
			}
			et_date.setText(new StringBuilder().append(selectedYear)
					.append("-").append(mnth).append("-").append(newdate));
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			ret = true;
			Intent dtl_task = new Intent(TaskEditActivity.this,
					TaskDetailsActivity.class);
			dtl_task.putExtra("id", id);
			startActivity(dtl_task);
			finish();

			break;
		}
		return ret;
	}

	@Override
	public void onBackPressed() {
		// The base back handling finishes the activity first. The details screen is started
		// afterward.
		super.onBackPressed();
		Intent dtl_task = new Intent(TaskEditActivity.this,
				TaskDetailsActivity.class);
		dtl_task.putExtra("id", id);
		startActivity(dtl_task);
		finish();
	}
}
