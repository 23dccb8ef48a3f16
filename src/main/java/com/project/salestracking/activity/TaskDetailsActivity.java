/*
 * Loads one task by the id passed in the intent and shows its title and time. The edit menu item
 * starts the edit screen with the id, title and time as extras, then closes this screen. The edit
 * screen returns by starting a new details screen rather than going back to this one.
 */
package com.project.salestracking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.Task;

import java.util.List;

public class TaskDetailsActivity extends SherlockActivity {
	int id;
	String title, date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.activity_taskdetail);
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Details of Task");
		action.setIcon(R.drawable.ic_launcher);

		// A missing id extra gives 0.
		id = getIntent().getIntExtra("id", 0);

		DBHelper db = new DBHelper(this);
		List<Task> alltask = db.getExactTask(id);

		// Only the first row of the result is used. An empty result makes get(0) throw.
		title = alltask.get(0).getTitle();
		date = alltask.get(0).getTime();

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView tv_date = (TextView) findViewById(R.id.tv_date);

		tv_title.setText(title);
		tv_date.setText(date);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activetaskdetail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		Intent in = null;
		switch (item.getItemId()) {
		case android.R.id.home:
			ret = true;
			finish();
			break;
		case R.id.action_edit:
			ret = true;
			in = new Intent(this, TaskEditActivity.class);
			in.putExtra("id", id);
			in.putExtra("title", title);
			in.putExtra("date", date);
			startActivity(in);
			// Finishing here means the edit screen takes this one's place instead of sitting on
			// top of it.
			finish();
			break;

		}
		return ret;
	}

}
