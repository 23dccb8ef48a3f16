/*
 * Hosts the dashboard screen. onCreate puts a DashBoardFragment into the dashboard container.
 * onCreateOptionsMenu wires the action-bar search widget to this activity's searchable
 * configuration, so submitted queries are dispatched as Android search intents. The Up button
 * finishes the activity.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.SearchView;
import com.project.salestracking.R;
import com.project.salestracking.fragment.DashBoardFragment;

public class DashBoardActivity extends SherlockFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		// Must follow requestWindowFeature; requesting a feature after content is set throws.
		setContentView(R.layout.activity_dashboard);
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("DashBoard");
		action.setIcon(R.drawable.ic_launcher);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragment_home = new DashBoardFragment();
		// replace rather than add, so the container holds only this fragment.
		fragmentTransaction.replace(R.id.dashboard_main_content_fragment, fragment_home);
		fragmentTransaction.commit();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.mastersearchaction, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.actionsearch)
				.getActionView();
		// Searchable info is looked up for this activity's own component, so the manifest's
		// searchable metadata for it decides where queries go.
		SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
		searchView.setSearchableInfo(info);
		// True makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		}
		// False lets other handlers process items not handled here.
		return false;
	}
	
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

}
