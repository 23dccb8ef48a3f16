/*
 * Shows the referrals for the one referral partner whose id arrives in the "rp_id" extra. Each
 * view is a new ReferralsByParticularRpFragment whose arguments carry an order_flag and the
 * partner id. Menu items swap in flags 0 to 3. track_menu_position records the item last chosen
 * and is added as "MENU_POSITION" to any ACTION_SEARCH intent started from here.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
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
import com.project.salestracking.R;
import com.project.salestracking.fragment.ReferralsByParticularRpFragment;

public class ReferralByParticularRpActivity extends SherlockFragmentActivity{
	
	int rp_id;
	/**
	 * Values set here are 0 for total, 2 for active, 3 for awarded and 4 for not awarded; 1 is
	 * never assigned. The initial 0 matches the first fragment's flag 0.
	 */
	private int track_menu_position = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_main);
		
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Referrals");
		action.setIcon(R.drawable.ic_launcher);
		
		
		// Defaults to 0 when the extra is missing; it must be set before callToFragment runs,
		// because that method reads this field.
		rp_id = getIntent().getIntExtra("rp_id", 0);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// The first view is the total list (order_flag 0).
		Fragment fragment = callToFragment(0);

		ft.replace(R.id.activity_main_content_fragment, fragment);
		ft.commit();		
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.referralsbyparticularrpactivityaction, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		Fragment fragment;

		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();
			return true;
		// order_flag and track_menu_position follow different numbering: flag 1 pairs with
		// position 2, flag 2 with 3, and flag 3 with 4. callToFragment never returns null, so each
		// branch commits.
		case R.id.action_total:
			fragment = callToFragment(0);
			track_menu_position = 0;
			if (fragment != null) {

				ft.replace(R.id.activity_main_content_fragment, fragment);
				ft.commit();
			}
			return true;
		case R.id.action_active:
			fragment = callToFragment(1);
			track_menu_position = 2;
			if (fragment != null) {

				ft.replace(R.id.activity_main_content_fragment, fragment);
				ft.commit();
			}
			return true;
		case R.id.action_awarded:
			fragment = callToFragment(2);
			track_menu_position = 3;
			if (fragment != null) {

				ft.replace(R.id.activity_main_content_fragment, fragment);
				ft.commit();
			}
			return true;
		case R.id.action_notawarded:
			fragment = callToFragment(3);
			track_menu_position = 4;
			if (fragment != null) {

				ft.replace(R.id.activity_main_content_fragment, fragment);
				ft.commit();
			}

			return true;
		default:

			return false;
		}

	}
	
	/**
	 * Builds a new fragment on every call; the bundle carries the requested flag and the current
	 * rp_id.
	 */
	private Fragment callToFragment(int order_flag) {
		// create a Fragment according to the clicked menu item
		Fragment ls_fragment = new ReferralsByParticularRpFragment();
		Bundle args = new Bundle();
		args.putInt("order_flag", order_flag);
		args.putInt("rp_id", rp_id);
		
		ls_fragment.setArguments(args);
		return ls_fragment;

	}

	
	@Override
	public void startActivity(Intent intent) {

		// Only search intents receive the menu position; other intents pass through unchanged.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			intent.putExtra("MENU_POSITION", track_menu_position);
		}

		super.startActivity(intent);
	}

}
