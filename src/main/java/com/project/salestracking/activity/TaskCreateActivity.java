/*
 * Hosts the task-creation fragment and holds two values, a type string and a task label, that
 * other code sets through the setters. Whenever a search intent is started from this activity,
 * both values are attached as the TYPE and taskLabel extras, so the search screen receives the
 * current selection. The up button acts like back.
 */
package com.project.salestracking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.common.CustomDateTimePicker;
import com.project.salestracking.fragment.TaskCreateFragment;

public class TaskCreateActivity extends SherlockFragmentActivity {
	public ActionBar action;
	String taskLabel;
	/**
	 * Defaults to empty, so TYPE is sent as an empty string until setType is called. taskLabel has
	 * no default and goes out as null if never set.
	 */
	private String type = "";
	CustomDateTimePicker custom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_createtask);
		action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Create New Task");
		action.setIcon(R.drawable.ic_launcher);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		Fragment fragment = new TaskCreateFragment();
		transaction.add(R.id.activitycreatetask, fragment);
		transaction.commit();
	}

	@Override
	public void startActivity(Intent intent) {
		// Only search intents get the extras. Every other intent is started unchanged.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			intent.putExtra("TYPE", type);
			intent.putExtra("taskLabel", taskLabel);
		}
		super.startActivity(intent);
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			ret = true;
			// Up goes through the base back handling instead of finish().
			super.onBackPressed();
			break;
		}

		return ret;
	}

	public String getTaskLabel() {
		return taskLabel;
	}

	public void setTaskLabel(String taskLabel) {
		this.taskLabel = taskLabel;
	}

}
