/*
 * Hosts one MasterSearchFragment for the search category named by the "SEARCH" intent extra, one
 * of TAG, CONTACT, NOTES, TASK or EVENT. The category read in onCreate stays in the search field
 * for the whole lifetime of the activity. The action-bar SearchView is bound to this activity's
 * searchable configuration, and the startActivity override copies the category onto each
 * ACTION_SEARCH intent that passes through it, so the search request names the same category as
 * the fragment on screen.
 */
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
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.actionbarsherlock.widget.SearchView;
import com.project.salestracking.R;
import com.project.salestracking.fragment.MasterSearchFragment;

public class MasterSearchActivity extends SherlockFragmentActivity{
	
	/**
	 * Category read from the intent in onCreate; startActivity reads it again for each launched
	 * search intent.
	 */
	private String search = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_mastersearch);
		
		
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Search");
		action.setIcon(R.drawable.ic_launcher);

		// The value is compared against five exact, case-sensitive names below, so the caller must
		// use one of them.
		search = getIntent().getStringExtra("SEARCH");
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		Fragment fragment = null;
		Bundle args = new Bundle();
		
		// Every branch builds the same fragment type; only the "SEARCH" argument copied into its
		// bundle differs.
		if(search.equals("TAG")){
			fragment = new MasterSearchFragment();
			args.putString("SEARCH", "TAG");
			fragment.setArguments(args);
		}
		else if(search.equals("CONTACT")){
			fragment = new MasterSearchFragment();
			args.putString("SEARCH", "CONTACT");
			fragment.setArguments(args);
		}
		else if(search.equals("NOTES")){
			fragment = new MasterSearchFragment();
			args.putString("SEARCH", "NOTES");
			fragment.setArguments(args);
		}
		else if(search.equals("TASK")){
			fragment = new MasterSearchFragment();
			args.putString("SEARCH", "TASK");
			fragment.setArguments(args);
		}
		else if(search.equals("EVENT")){
			fragment = new MasterSearchFragment();
			args.putString("SEARCH", "EVENT");
			fragment.setArguments(args);
		}

		ft.replace(R.id.mastersearch_main_content_fragment, fragment);
		ft.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up (home) closes the activity; other items return false so that other handlers can
		// process them.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			
			return false;
		}
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.mastersearchaction, menu);

		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.actionsearch).getActionView();
		// Binding the view to this component's searchable info makes a submitted query start an
		// ACTION_SEARCH intent, which the override below handles.
		searchView.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));
		return true;
	}
	
	@Override
	public void startActivity(Intent intent) {

		// Only search intents are changed; any other intent is passed on untouched.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			
			// The category goes under the same "SEARCH" key used for the fragment arguments; a
			// category outside the five adds no extra.
			if(search.equals("TAG")){
				intent.putExtra("SEARCH", "TAG");
			}
			else if(search.equals("CONTACT")){
				intent.putExtra("SEARCH", "CONTACT");
			}
			else if(search.equals("NOTES")){
				intent.putExtra("SEARCH", "NOTES");
			}
			else if(search.equals("TASK")){
				intent.putExtra("SEARCH", "TASK");
			}
			else if(search.equals("EVENT")){
				intent.putExtra("SEARCH", "EVENT");
			}

			
		}
		
		super.startActivity(intent);
	}
	

}
