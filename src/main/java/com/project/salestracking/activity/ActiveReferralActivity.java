package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.SearchView;
import com.project.salestracking.R;
import com.project.salestracking.fragment.ActiveReferralByRPFragment;
import com.project.salestracking.fragment.ActiveReferralFragment;

/**
 * Lists the active referrals A to Z or by referral partner and passes the chosen menu code on to
 * search.
 */
public class ActiveReferralActivity extends SherlockFragmentActivity {
	/**
	 * Codes 1 and 3 are read back by ActiveReferralSearchActivity to rebuild the list after an
	 * empty search.
	 */
	private int track_menu_position=1;//default position of menu in action bar

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//request the action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.activity_main);

    // customize the action bar
    	ActionBar action_bar = getSupportActionBar();
    	action_bar.show();
    	action_bar.setDisplayHomeAsUpEnabled(true);
    	action_bar.setTitle("Active Referrals");
    	action_bar.setIcon(R.drawable.ic_launcher);

    // call the A to Z fragment first time
    	FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.activity_main_content_fragment,new ActiveReferralFragment());
		ft.commit();
	}

/*
 * Configure the search info
 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	//inflate the menu
		MenuInflater menu_inf=getSupportMenuInflater();
		menu_inf.inflate(R.menu.activereferralaction,menu);

    //setup the searchmanager for search
		SearchManager searchManager = (SearchManager)
        		getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView)
				menu.findItem(R.id.actionsearch).getActionView();
		searchView.setSearchableInfo(searchManager.
        		getSearchableInfo(getComponentName()));
		return true;
	}

  //click on action bar items
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		switch(item.getItemId()) {
		  case android.R.id.home:
			finish();
		    result=true;
		    break;
		  case R.id.action_listatoz:
			  track_menu_position=1;
			  ft.replace(R.id.activity_main_content_fragment,new ActiveReferralFragment());
			  ft.commit();
			  result=true;
			  break;
		  case R.id.action_sortbyreferralpartner:
			  track_menu_position=3;
			  ft.replace(R.id.activity_main_content_fragment,new ActiveReferralByRPFragment());
			  ft.commit();
			  result=true;
			  break;
		  default:
		    result=false;
		    break;
		}
		return result;
	}

//save menu position to track if find option is selected
	@Override
    public void startActivity(Intent intent){
        if(Intent.ACTION_SEARCH.equals(intent.getAction())){
            intent.putExtra("MENU_POSITION", track_menu_position);
        }
        super.startActivity(intent);
    }
}
