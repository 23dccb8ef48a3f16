/*
 * Shows active-referral search results in the main content container. onCreate sets up the action
 * bar and passes the launching intent to handleIntent. For a search action, handleIntent picks a
 * fragment and swaps it into the container. A non-empty query gets an ActiveReferralFragment
 * filtered by that query. An empty query, when the flag is set, restores a list chosen by the
 * MENU_POSITION extra. The Up button closes the activity.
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
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.fragment.ActiveReferralByRPFragment;
import com.project.salestracking.fragment.ActiveReferralFragment;

public class ActiveReferralSearchActivity extends SherlockFragmentActivity {
	/**
	 * Set when a query-filtered fragment has been shown. It lets a later empty query swap back to
	 * an unfiltered list. It lives only as long as this activity instance.
	 */
	private boolean fragment_change_need = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		// Window features must be requested before content is set; otherwise requestWindowFeature
		// throws.
		setContentView(R.layout.activity_main);
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setTitle("Search Result");
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setDisplayHomeAsUpEnabled(true);
		handleIntent(getIntent());
	}

	@SuppressLint("DefaultLocale")
	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String searchStr = intent.getStringExtra(SearchManager.QUERY);
			// Defaults to 0 when the extra is absent; only 1 and 3 pick a fragment below.
			int track_menu_position = intent.getIntExtra("MENU_POSITION", 0);
			//Display search result
			
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			Fragment ls_fragment = null;
			// The query string travels to the fragment under "find_flag"; an empty string is
			// treated as no query.
			if(!searchStr.equals("")) {
				ls_fragment= new ActiveReferralFragment();
				Bundle bundle = new Bundle();
				bundle.putString("find_flag", searchStr);
				ls_fragment.setArguments(bundle);
				fragment_change_need = true;
			} else if(fragment_change_need) {
				// Any position other than 1 or 3 leaves ls_fragment null, yet the flag is still
				// cleared.
				if(track_menu_position == 1 ) {
					ls_fragment= new ActiveReferralFragment();
				} else if(track_menu_position == 3) {
					ls_fragment= new ActiveReferralByRPFragment();
				}
				fragment_change_need = false;
			}
			// Nothing is committed when no fragment was chosen, so the current content stays.
			if(ls_fragment != null) {
				fragmentTransaction.replace(R.id.activity_main_content_fragment, ls_fragment);
				fragmentTransaction.commit();
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		}
		// Returning false leaves unhandled items to other handlers.
		return false;
	}
}
