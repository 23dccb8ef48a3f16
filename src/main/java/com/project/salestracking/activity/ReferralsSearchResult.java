/*
 * Shows search results for referrals by swapping a list fragment into the main content area.
 * onCreate sets up the action bar and passes the launching intent to handleIntent, which picks the
 * fragment and commits it. A non-empty query gives a text-filtered list; an empty one can rebuild
 * a default list chosen by menu position.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.fragment.AllReferralsFragment;
import com.project.salestracking.fragment.ReferralsByRPFragment;

public class ReferralsSearchResult extends SherlockFragmentActivity {

	/**
	 * Set by a non-empty search and cleared after an empty query rebuilds a list; while it is
	 * false, an empty query replaces nothing.
	 */
	private boolean fragment_change_need=false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_main);

		ActionBar action = getSupportActionBar();
		action.show();
		action.setTitle("Search Result");
		action.setIcon(R.drawable.ic_launcher);
		action.setDisplayHomeAsUpEnabled(true);

		handleIntent(getIntent());
	}

	@SuppressLint("DefaultLocale") private void handleIntent(Intent intent) {

		// Intents with any other action are ignored and the current fragment stays.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

			String searchStr = intent.getStringExtra(SearchManager.QUERY);
			int track_menu_position=intent.getIntExtra("MENU_POSITION", 0);

			FragmentManager fm= getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			Fragment ls_fragment=null;

			if(!searchStr.equals("")){
				ls_fragment=new AllReferralsFragment();
				Bundle args_find=new Bundle();
				args_find.putString("find_flag", searchStr);
				ls_fragment.setArguments(args_find);
				fragment_change_need=true;
			}
			else{

				// Menu positions map as 0 to order 0, 1 to the by-RP list, 2 to order 1 and 3 to
				// order 2; any other position leaves ls_fragment null.
				if(fragment_change_need){
					if(track_menu_position==0){
						ls_fragment=callToFragment(0);
					}
					else if(track_menu_position==1){
						ls_fragment=new ReferralsByRPFragment();
					}
					else if(track_menu_position==2){
						ls_fragment=callToFragment(1);
					}
					else if(track_menu_position==3){
						ls_fragment=callToFragment(2);
					}
					

					fragment_change_need=false;
				}
			}

			// With no fragment the begun transaction is never committed, so the screen is
			// unchanged.
			if(ls_fragment!=null){
				ft.replace(R.id.activity_main_content_fragment,ls_fragment);
				ft.commit();
			}

		}
	}

	/**
	 * Only the action bar Up item is handled, by closing this screen; returning false leaves other
	 * items to default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;

		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			result = true;
			break;

		default:
			result = false;
		}

		return result;
	}


	/**
	 * Builds an AllReferralsFragment carrying order_flag; for example, menu position 3 calls this
	 * with 2.
	 */
	private Fragment callToFragment(int order_flag){
		Fragment ls_fragment=new AllReferralsFragment();
		Bundle args=new Bundle();
		args.putInt("order_flag", order_flag);
		ls_fragment.setArguments(args);

		return ls_fragment;
	}
}
