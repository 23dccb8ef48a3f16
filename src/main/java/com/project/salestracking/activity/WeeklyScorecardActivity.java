/*
 * Shows the weekly scorecard. onCreate reads totals from DBHelper.weeklyScoreData and goals from
 * weeklyGoalData, derives the close ratio and the amount left, and fills the views with
 * "done/goal" pairs and dollar amounts. The events-attended count and the action bar title live in
 * SharedPreference, not the database, and the change-event and title dialogs write them. Edit
 * opens WeeklyScoreCardEditActivity and finishes this screen, so coming back creates a fresh
 * instance that reloads everything. Reset redraws counters and clears the stored event but makes
 * no database call.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.common.DateDialog;
import com.project.salestracking.common.EventChangeDialog;
import com.project.salestracking.common.SharedPreference;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WeeklyScorecardActivity extends SherlockActivity {
	private ActionBar action;
	private String title = "";
	/**
	 * ratio stays "0" when referrals_total is zero, so the close ratio then reads "0%";
	 * event_attend is the raw string from SharedPreference.
	 */
	String event_attend, ratio = "0", avg = "0";
	/**
	 * Set in onCreate and read later by the reset and change-event listeners; the goal values stay
	 * 0 when no goals are stored.
	 */
	int referrals_award, awarded_amaount, appoint_no, referrals_total,
			left_amaount, goal_event, goal_appoint, goal_amaount;
	DecimalFormat formatter;
	double close_ratio, avg_sale;

	public WeeklyScorecardActivity() {
		// Groups thousands and keeps two decimals, so 1234 shows as "1,234.00" and zero as "0.00".
		formatter = new DecimalFormat("#,##0.00");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature((long) Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_weeklyscorecard);

		action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		title = new SharedPreference(this).readTitle();
		event_attend = new SharedPreference(this).readEvent();

		// An empty stored title falls back to the default heading.
		if (title.equals("")) {
			action.setTitle("Weekly ScoreCard");
		} else {
			action.setTitle(title);
		}
		action.setIcon(R.drawable.ic_launcher);

		final TextView tv_eventsattend = (TextView) findViewById(R.id.tv_events);
		final TextView tv_appointments = (TextView) findViewById(R.id.tv_appointments);
		final TextView tv_salesclosed = (TextView) findViewById(R.id.tv_salesclosed);
		TextView tv_closeratio = (TextView) findViewById(R.id.tv_closeratio);
		TextView tv_avgsale = (TextView) findViewById(R.id.tv_avgsale);
		TextView tv_salesgoal = (TextView) findViewById(R.id.tv_salesgoal);
		TextView tv_amountleft = (TextView) findViewById(R.id.tv_amountleft);
		RelativeLayout btn_edit = (RelativeLayout) findViewById(R.id.btn_edit);

		btn_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WeeklyScorecardActivity.this.startActivity(new Intent(
						WeeklyScorecardActivity.this,
						WeeklyScoreCardEditActivity.class));
				WeeklyScorecardActivity.this.finish();

			}
		});

		RelativeLayout btn_reset = (RelativeLayout) findViewById(R.id.btn_reset);

		btn_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the views change here; the next onCreate shows appoint_no and
				// referrals_award from the database again, while the events count stays cleared
				// because clearEvent removes it from SharedPreference.
				tv_eventsattend.setText("0/" + String.valueOf(goal_event));
				tv_appointments.setText("0/" + String.valueOf(goal_appoint));
				tv_salesclosed.setText("0/" + String.valueOf(referrals_total));
				new SharedPreference(WeeklyScorecardActivity.this).clearEvent();

			}
		});

		RelativeLayout btn_changeevent = (RelativeLayout) findViewById(R.id.btn_changeevent);
		btn_changeevent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final EventChangeDialog eDialog = new EventChangeDialog(
						WeeklyScorecardActivity.this);
				RelativeLayout BtnCancel = (RelativeLayout) eDialog
						.findViewById(R.id.rl_cancel);
				final RelativeLayout BtnOk = (RelativeLayout) eDialog
						.findViewById(R.id.rl_ok);
				// OK is enabled only while the field holds text.
				BtnOk.setEnabled(false);
				final EditText et_startdate = (EditText) eDialog
						.findViewById(R.id.et_startdate);

				final EditText et_enddate = (EditText) eDialog
						.findViewById(R.id.et_enddate);

				// Only the first field is used, here as the events-attended count.
				et_enddate.setVisibility(View.GONE);

				et_startdate.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						BtnOk.setEnabled(!s.toString().equals(""));

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

				BtnOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The text is stored and shown as entered, without parsing, before
						// "/goal_event".
						new SharedPreference(WeeklyScorecardActivity.this)
								.writeEvent(
										et_startdate.getText().toString());
						tv_eventsattend.setText(et_startdate.getText().toString()
								+ "/" + goal_event);
						eDialog.dismiss();
					}
				});

				BtnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						eDialog.dismiss();
					}
				});
				eDialog.show();
			}
		});

		DBHelper db = new DBHelper(this);

		ArrayList<Integer> week_data = new ArrayList<Integer>();

		week_data = db.weeklyScoreData();

		// Indexes 0 to 3 are read without a size check, so weeklyScoreData must return at least
		// four values.
		referrals_award = week_data.get(0);
		awarded_amaount = week_data.get(1);
		appoint_no = week_data.get(2);
		referrals_total = week_data.get(3);

		ArrayList<Integer> goal_data = new ArrayList<Integer>();

		goal_data = db.weeklyGoalData();

		// Without stored goals, the goal values stay 0 and the views show "/0".
		if (goal_data.size() > 0) {
			goal_event = goal_data.get(0);
			goal_appoint = goal_data.get(1);
			goal_amaount = goal_data.get(2);
		}

		// Goes negative once the awarded amount passes the goal: goal 5000 and awarded 6200 give
		// -1200, shown as "$ -1,200.00".
		left_amaount = goal_amaount - awarded_amaount;

		// The guard avoids dividing by zero. The cast avoids integer division: 3 awarded of 8
		// total gives 37.5, formatted with the default locale as "37.50".
		if (referrals_total > 0) {
			close_ratio = ((double) referrals_award / referrals_total) * 100;
			ratio = String.format("%.2f", close_ratio);

			Log.i("Ratio", ratio + "--" + goal_event + "--" + goal_appoint
					+ "--" + goal_amaount);
		}

		// appoint_no comes from the database, but the events count comes from preferences.
		tv_appointments.setText(appoint_no + "/" + goal_appoint);
		tv_eventsattend.setText(event_attend + "/" + goal_event);
		tv_salesclosed.setText(referrals_award + "/" + referrals_total);
		tv_avgsale.setText("$ " + formatter.format(awarded_amaount));
		tv_salesgoal.setText("$ " + formatter.format(goal_amaount));
		tv_amountleft.setText("$ " + formatter.format(left_amaount));
		tv_closeratio.setText(ratio + "%");

	}

	@Override
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.weeklyscorecardmenu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to handled; only the default branch reports the item as unhandled.
		boolean ret_flag = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			// Unlike the editor, home here only finishes and opens no other screen.
			finish();
			break;
		case R.id.action_edit:
			// The same single-field dialog pattern sets the screen title: OK applies the text to
			// the action bar at once and saves it with writeTitle, which onCreate reads back on
			// the next launch.
			final DateDialog dDialog = new DateDialog(WeeklyScorecardActivity.this);
			RelativeLayout BtnCancel = (RelativeLayout) dDialog
					.findViewById(R.id.rl_cancel);
			final RelativeLayout BtnOk = (RelativeLayout) dDialog
					.findViewById(R.id.rl_ok);
			// OK starts disabled and is enabled by the watcher below only while the field is
			// non-empty.
			BtnOk.setEnabled(false);
			final EditText et_startdate = (EditText) dDialog
					.findViewById(R.id.et_startdate);
			
						final EditText et_enddate = (EditText) dDialog
					.findViewById(R.id.et_enddate);
			
			// The end-date field is unused for the title, so it is hidden.
			et_enddate.setVisibility(View.GONE);
					
			et_startdate.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					BtnOk.setEnabled(!s.toString().equals(""));

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
					
			BtnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					action.setTitle(et_startdate
							.getText()
							.toString());
					new SharedPreference(WeeklyScorecardActivity.this)
							.writeTitle(et_startdate
									.getText()
									.toString());
					dDialog.dismiss();
					
				}
			});
			
			BtnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dDialog.dismiss();
				}
			});
			dDialog.show();
			break;
		default:
			ret_flag = false;
		}

		return ret_flag;
	}

}
