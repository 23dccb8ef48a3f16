/*
 * Shows follow-up search results. It takes a search intent's query plus its "TYPE" and "taskLabel"
 * extras and hands them to a FollowUpFragment. The fragment is placed in the master-search
 * container. Unlike the other screens here, it requests no action-bar window feature before
 * setting content.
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
import com.project.salestracking.fragment.FollowUpFragment;

public class FollowupSearchResultActivity extends SherlockFragmentActivity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mastersearch);
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setTitle("Search Result");
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setDisplayHomeAsUpEnabled(true);
		handleIntent(getIntent());
	}
	
	@SuppressLint("DefaultLocale")
	private void handleIntent(Intent intent)
	{
		// Intents without the search action leave the container empty.
		if(Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			String searchStr= intent.getStringExtra(SearchManager.QUERY);
			// Missing extras come back as null and are stored as null in the bundle.
			String type = intent.getStringExtra("TYPE");
			String taskLabel= intent.getStringExtra("taskLabel");
			//Display search result
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			Bundle bundle =new Bundle();
			Fragment fragment_home = new FollowUpFragment();
			// The fragment reads these keys: the query as "SEARCH_STR" and the type as "key".
			bundle.putString("SEARCH_STR", searchStr);
			bundle.putString("key", type);
			bundle.putString("taskLabel", taskLabel);
			fragment_home.setArguments(bundle);
			fragmentTransaction.replace(R.id.mastersearch_main_content_fragment, fragment_home);
			fragmentTransaction.commit();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				finish();
				return true;
			}
		}
		// Unhandled items return false so other handlers can see them.
		return false;
	}
	


}
