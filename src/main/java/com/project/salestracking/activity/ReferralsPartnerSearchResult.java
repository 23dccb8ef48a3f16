/*
 * Shows referral partner search results in the shared fragment container. onCreate sets up the
 * action bar and passes the launching intent to handleIntent, which acts only on ACTION_SEARCH. A
 * non-empty query loads AllReferralPartnerFragment with the query as "find_flag". An empty query
 * rebuilds the list in the sort order given by the MENU_POSITION extra, but only after search
 * results have been shown, and the home item finishes the activity.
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
import com.project.salestracking.fragment.AllReferralPartnerFragment;

//this class call the fragment with the search data
public class ReferralsPartnerSearchResult extends SherlockFragmentActivity {
	/**
	 * Set when a search fragment is shown and cleared after falling back to an ordered list; each
	 * new instance starts with false.
	 */
	private boolean fragment_change_need=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//request the action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		
		setContentView(R.layout.activity_main);
		
  // customize the action bar		
		ActionBar actionBar=getSupportActionBar();
		actionBar.show();
		actionBar.setTitle("Search Result");
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setDisplayHomeAsUpEnabled(true);		
		handleIntent(getIntent());
	}
    
    @SuppressLint("DefaultLocale")
	private void handleIntent(Intent intent){
        if (Intent.ACTION_SEARCH.equals(intent.getAction())){
            String searchStr=intent.getStringExtra(SearchManager.QUERY);
            // 0 when the sender attached no position; that value matches none of the cases below.
            int track_menu_position=intent.getIntExtra("MENU_POSITION", 0);
          
      //call fragment based on search value and order flag      
            FragmentManager fm=getSupportFragmentManager();
        	FragmentTransaction ft = fm.beginTransaction();
        	Fragment ls_fragment=null;
        	// Any non-empty text, even a single space, counts as a query and is passed unchanged
        	// to the fragment.
        	if(!searchStr.equals("")) {
        		ls_fragment=new AllReferralPartnerFragment();			
    			Bundle args_find=new Bundle();
    			args_find.putString("find_flag",searchStr);
    			ls_fragment.setArguments(args_find);
    			fragment_change_need=true;
        	} else {
        		// Positions 1, 3, 5 and 7 map to order flags 0 to 3; for example, MENU_POSITION 5
        		// calls callToFragment(2). Any other position leaves ls_fragment null but still
        		// clears the flag.
        		if(fragment_change_need) {
        			if(track_menu_position==1) {
        				ls_fragment=callToFragment(0);
        			} else 
        				if(track_menu_position==3) {
        					ls_fragment=callToFragment(1);
        				} else 
        					if(track_menu_position==5) {
        						ls_fragment=callToFragment(2);
        					} else 
        						if(track_menu_position==7) {
        							ls_fragment=callToFragment(3);
        						}
        			fragment_change_need=false;
        		}
        	}
        	
        	// With no fragment chosen nothing is committed, so the container keeps what it showed
        	// before, which is nothing on first creation.
        	if(ls_fragment!=null) {
        		ft.replace(R.id.activity_main_content_fragment,ls_fragment);
			  	ft.commit();
        	}
        }
    }
    
 //click back button   
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch(item.getItemId()) {
		  case android.R.id.home:			
			finish();			
		    result=true;
		    break;
		  default:
		    result=false;
		    break;
		}
		return result;
	}
    
//call to fragment based on order flag
	private Fragment callToFragment(int order_flag) {
		// The fragment reads "order_flag" from its arguments to choose how the list is sorted.
		Fragment ls_fragment=new AllReferralPartnerFragment();
		Bundle args=new Bundle();
		args.putInt("order_flag",order_flag);
		ls_fragment.setArguments(args);
		return ls_fragment;
	}
}
