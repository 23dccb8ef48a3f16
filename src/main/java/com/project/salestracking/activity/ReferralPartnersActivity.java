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
import com.project.salestracking.fragment.AllReferralPartnerFragment;

/**
 * Lists referral partners in one of four orders and passes the chosen menu code on to search
 * results.
 */
public class ReferralPartnersActivity extends SherlockFragmentActivity {
	/**
	 * Codes 1, 3, 5 and 7 are read back by ReferralsPartnerSearchResult to rebuild the list after
	 * an empty search. Keep both sides in step when changing them.
	 */
	private int track_menu_position=1;//default position of menu in action bar
	boolean fragment_change_need=false;
	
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
    	action_bar.setTitle("Referral Partner");
    	action_bar.setIcon(R.drawable.ic_launcher);
    	
    // call all referral partner fragment first time and set the data base order flag
    	FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		// Order flag 0 is the A to Z list, the same one chosen by action_listatoz.
		Fragment fragment=callToFragment(0);		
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
		menu_inf.inflate(R.menu.referralspartneractivityaction,menu);		
  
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
    //case on + icon from action bar
		  case R.id.action_add:
			Intent intent=new Intent(ReferralPartnersActivity.this,
					NewReferralPartnerActivity.class);
			startActivity(intent);
			// This list closes when adding a partner, so it is rebuilt the next time it is opened.
			finish();
			result=true;
			break;
    //call the respective fragment based on order flag	  
		  case R.id.action_listatoz:
			  fragment=callToFragment(0);
			  track_menu_position=1;	//default position of menu in action bar
			  if(fragment!=null) {
				  ft.replace(R.id.activity_main_content_fragment,fragment);
				  ft.commit();
			  }
			  result=true;
			  break;
			case R.id.action_referralsreceived:
				fragment=callToFragment(1);
				track_menu_position=3;	//position of menu in action bar
				if(fragment!=null) {
					ft.replace(R.id.activity_main_content_fragment,fragment);
					ft.commit();
				}
				result=true;
				break;
			case R.id.action_withactivereferrals:
				fragment=callToFragment(2);
				track_menu_position=5;	//position of menu in action bar
				if(fragment!=null) {
					ft.replace(R.id.activity_main_content_fragment,fragment);
					ft.commit();
				}
				result=true;
				break;
			case R.id.action_withoutactivereferrals:
				fragment=callToFragment(3);
				track_menu_position=7;	//position of menu in action bar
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
		Fragment ls_fragment=new AllReferralPartnerFragment();
		Bundle args=new Bundle();
		args.putInt("order_flag",order_flag);
		ls_fragment.setArguments(args);
		return ls_fragment;
	}
	
//save menu position to track if find option is selected
	@Override
    public void startActivity(Intent intent){
        // Search intents sent from here, such as the one launched by the SearchView, carry the
        // current menu code as MENU_POSITION. Other intents pass through untouched.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())){
            intent.putExtra("MENU_POSITION", track_menu_position);
        }
        super.startActivity(intent);
    }
}
