/*
 * Shows results for a search query. When the activity is started with the search action, the query
 * string goes to a search fragment as the SEARCH_STR argument, and that fragment fills the content
 * container. Any other start action leaves the container empty. The up button closes the activity.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.fragment.MasterSearchFragment;

public class SearchResultActivity extends SherlockFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mastersearch);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setTitle("Search Result");
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Runs once, at creation, on the intent that started the activity.
		handleIntent(getIntent());
	    
	}
	/**
     * Handling intent data
     */
	@SuppressLint("DefaultLocale")
	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String searchStr = intent.getStringExtra(SearchManager.QUERY);

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			Bundle args = new Bundle();
			Fragment fragment = new MasterSearchFragment();
			args.putString("SEARCH_STR", searchStr);
			fragment.setArguments(args);
			ft.replace(R.id.mastersearch_main_content_fragment, fragment);
			ft.commit();
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up item returns true. Other items return false and are left to default
		// handling.
		boolean ret = false;
		switch(item.getItemId()){
		case android.R.id.home:
			ret = true;
			finish();
			break;
		}
		return ret;
	}

}
