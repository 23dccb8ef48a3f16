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
import com.project.salestracking.fragment.AllReferralsFragment;
import com.project.salestracking.fragment.ReferralsByRPFragment;

/**
 * Lists referrals in one of several orders and passes the chosen menu code on to search.
 */
public class ReferralsActivity extends SherlockFragmentActivity {
	/**
	 * Codes here run from 0 to 3, unlike the odd codes used by ReferralPartnersActivity.
	 */
	private int track_menu_position=0;//default position of menu in action bar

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
    	action_bar.setTitle("Referrals");
    	action_bar.setIcon(R.drawable.ic_launcher);
    	
    // call all referral fragment first time and set the data base order flag
    	FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
	//call to all referrals fragment with order flag as 0
		Fragment fragment=callToFragment(0);		
		// Flag 0 gives the A to Z list, the same one chosen by action_listatoz.
		ft.replace(R.id.activity_main_content_fragment,fragment);	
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
		menu_inf.inflate(R.menu.referralsactivityaction,menu);		
  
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
		Fragment fragment=null;
		switch(item.getItemId()) {
		  case android.R.id.home:
			finish();
		    result=true;
		    break;
    //click on + icon from action bar
		  case R.id.action_add:
			Intent intent=new Intent(ReferralsActivity.this,
					NewReferralActivity.class);
			// Unlike the partner list, this activity stays open under the new-referral screen.
			startActivity(intent);
			result=true;
			break;
    //call the respective fragment based on order flag	  
		  case R.id.action_listatoz:
			  fragment=callToFragment(0);
			  track_menu_position=0;	//default position of menu in action bar
			  if(fragment!=null) {
				  ft.replace(R.id.activity_main_content_fragment,fragment);
				  ft.commit();
			  }
			  result=true;
			  break;
		  case R.id.action_sortbyreferralpartner:
			  // The by-partner view is a different fragment and takes no order_flag.
			  fragment=new ReferralsByRPFragment();
			  track_menu_position=1;	//position of menu in action bar
			  if(fragment!=null) {
				  ft.replace(R.id.activity_main_content_fragment,fragment);
				  ft.commit();
			  }
			  result=true;
			  break;
			case R.id.action_sortbydate:
				// Order flag 1 matches the sort-by-date item, and flag 2 matches the
				// sort-by-active item.
				fragment=callToFragment(1);
				track_menu_position=2;	//position of menu in action bar
				if(fragment!=null) {
					ft.replace(R.id.activity_main_content_fragment,fragment);
					ft.commit();
				}
				result=true;
				break;
			case R.id.action_sortbyactive:
				fragment=callToFragment(2);
				track_menu_position=3;	//position of menu in action bar
				if(fragment!=null) {
					ft.replace(R.id.activity_main_content_fragment,fragment);
					ft.commit();
				}
				result=true;
				break;
		  default:
		    result=false;
		    break;
		}
		return result;
	}
	
//call fragment based on order flag
	private Fragment callToFragment(int order_flag) {
		Fragment ls_fragment=new AllReferralsFragment();
		Bundle args=new Bundle();
		args.putInt("order_flag",order_flag);
		ls_fragment.setArguments(args);
		return ls_fragment;
	}
	
//save menu position to track if find option is selected
	@Override
    public void startActivity(Intent intent){
        // Search intents started here get the current menu code as MENU_POSITION, so the search
        // screen knows which list was shown.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())){
            intent.putExtra("MENU_POSITION", track_menu_position);
        }
        super.startActivity(intent);
    }
}
