/*
 * Lets the user edit the weekly goals for events, appointments and sales amount. onCreate loads
 * the stored goals from DBHelper into three fields. The set button writes the trimmed text back,
 * updating when goals were already loaded and adding them otherwise. It then reopens
 * WeeklyScorecardActivity and finishes. The up button and back both return to the scorecard.
 */
package com.project.salestracking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.ArrayList;

public class WeeklyScoreCardEditActivity extends SherlockActivity {

	/**
	 * Filled in onCreate and read again by the set button to choose between update and add; an
	 * empty list means no goals are stored yet.
	 */
	ArrayList<Integer> goal_data = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature((long) Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_weeklyscorecardedit);
		final DBHelper db = new DBHelper(this);
		
		ActionBar action = getSupportActionBar();
		action.setTitle("Edit Weekly ScoreCard");
		action.show();
		action.setDisplayHomeAsUpEnabled(true);

		goal_data = db.weeklyGoalData();
		// All three fields show 0 when no goals are stored.
		int goal_event = 0, goal_appoint = 0, goal_amaount = 0;

		if (goal_data.size() > 0) {
			goal_event = goal_data.get(0);
			goal_appoint = goal_data.get(1);
			goal_amaount = goal_data.get(2);
		}

		final EditText et_event = (EditText) findViewById(R.id.et_event);
		final EditText et_appointment = (EditText) findViewById(R.id.et_appointment);
		final EditText et_sales = (EditText) findViewById(R.id.et_sales);
		RelativeLayout btn_set = (RelativeLayout) findViewById(R.id.btn_set);

		et_event.setText(String.valueOf(goal_event));
		et_appointment.setText(String.valueOf(goal_appoint));
		et_sales.setText(String.valueOf(goal_amaount));

		btn_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the list loaded at creation rather than querying again, so a second tap
				// before leaving still sees the old state.
				if (goal_data.size() > 0) {

					db.updateToScoreCard(et_event.getText().toString().trim(),
							et_appointment.getText().toString().trim(), et_sales
									.getText().toString().trim());
				} else {
					db.addToScoreCard(et_event.getText().toString().trim(),
							et_appointment.getText().toString().trim(), et_sales
									.getText().toString().trim());
				}

				Toast.makeText(WeeklyScoreCardEditActivity.this,
						"Info saved", Toast.LENGTH_LONG).show();
				// The scorecard finished itself when opening this editor, so a new instance is
				// started; its onCreate reloads the goals just saved.
				WeeklyScoreCardEditActivity.this.startActivity(new Intent(
						WeeklyScoreCardEditActivity.this,
						WeeklyScorecardActivity.class));
				WeeklyScoreCardEditActivity.this.finish();

			}
		});

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is consumed; any other item returns false.
		boolean ret_flag = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			startActivity(new Intent(this, WeeklyScorecardActivity.class));
			ret_flag = true;
			break;
		}

		return ret_flag;
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and the scorecard is then started again because it is no
		// longer on the back stack.
		super.onBackPressed();
		startActivity(new Intent(this, WeeklyScorecardActivity.class));
	}

}
