/*
 * Lists the tasks for the date given in the active_date extra and opens the details screen for a
 * tapped row. The taskStatus extra chooses between current and previous tasks. The adapter holds
 * the list loaded once in onCreate, so a task added through the add item shows only when this
 * screen is created again.
 */
package com.project.salestracking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class TaskShowActivity extends SherlockActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_showtask);
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setIcon(R.drawable.ic_launcher);
		Intent in = getIntent();
		String dt = in.getStringExtra("active_date");
		String taskStatus = in.getStringExtra("taskStatus");
		ListView lv_home = (ListView) findViewById(R.id.lv_home);
		DBHelper db = new DBHelper(this);
		List<Task> alltask;
		// Any status other than exactly active loads previous tasks. A missing taskStatus extra
		// makes equals throw.
		if (taskStatus.equals("active")) {
			action.setTitle("List of Active Task");
			alltask = db.showAllTask(dt);
		} else {
			action.setTitle("List of Previous Task");
			alltask = db.showAllPreviousTask(dt);
		}
		Log.i("Size", "" + alltask.size());
		ShowTaskAdapter taskadapter = new ShowTaskAdapter(alltask, this);
		lv_home.setAdapter(taskadapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activetaskaction, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			ret = true;
			finish();
			break;
		case R.id.action_add:
			ret = true;
			// Creation opens on top of this list, which stays in the back stack.
			Intent intent = new Intent(this, TaskCreateActivity.class);
			startActivity(intent);
			break;
		}

		return ret;
	}

	/**
	 * Rows map one-to-one to list positions. getItem and getItemId both return the position, not
	 * the task.
	 */
	private class ShowTaskAdapter extends BaseAdapter {
		List<Task> alltask;
		Context context;

		public ShowTaskAdapter(List<Task> alltask, Context context) {
			this.alltask = alltask;
			this.context = context;
		}

		@Override
		public int getCount() {
			return alltask.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call, and convertView is not used.
			View vi = inflater
					.inflate(R.layout.listtask_item, parent, false);
			TextView tv_listtitle = (TextView) vi.findViewById(R.id.tv_listtitle);
			tv_listtitle.setText(alltask.get(position).getTitle());
			LinearLayout ll_tasklistrow = (LinearLayout) vi.findViewById(R.id.ll_tasklistrow);
			ll_tasklistrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent dtl_task = new Intent(TaskShowActivity.this, TaskDetailsActivity.class);
					// The details screen gets the task's database id, not the row position.
					dtl_task.putExtra("id", alltask.get(position).getId());
					startActivity(dtl_task);
				}
			});
			
			return vi;
		}
	}
}
