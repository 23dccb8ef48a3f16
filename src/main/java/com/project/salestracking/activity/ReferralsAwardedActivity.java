/*
 * Shows a read-only list of awarded referrals. onCreate loads every award row through
 * DBHelper.getAllAward into allRefPartner and closes the database, then binds the ListView to the
 * inner adapter. The adapter reads that list by position, and the action bar home item finishes
 * the activity.
 */
package com.project.salestracking.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.ArrayList;

//this class is for displaying the awards
public class ReferralsAwardedActivity extends SherlockActivity {
	/**
	 * Starts empty so the adapter reports zero rows until onCreate replaces it with the database
	 * result.
	 */
	private ArrayList<String[]> allRefPartner=new ArrayList<String[]>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		//request the action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		 
		setContentView(R.layout.activity_refferalawarded);
		
		ActionBar action_bar = getSupportActionBar();  
    	action_bar.show();
    	action_bar.setDisplayHomeAsUpEnabled(true); 
    	action_bar.setTitle("Awarded Referral List");
    	action_bar.setIcon(R.drawable.ic_launcher);
    	
    	//open database
		DBHelper db=new DBHelper(ReferralsAwardedActivity.this);
		
    //get all awards	
    	allRefPartner=db.getAllAward();
    	
    //close db connection
    	db.close();
    	
		// The rows are already held in memory, so the list can be built after the database is
		// closed.
		ListView awarded_list = (ListView) findViewById(R.id.awarded_list);
    	DashBoardAdapter dashBoardAdapter=new DashBoardAdapter();
		awarded_list.setAdapter(dashBoardAdapter);		
		
	}
	
	//click on back button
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
	
//set adapter
	private class DashBoardAdapter extends BaseAdapter {	
		@Override
		public int getCount() {			
			// One list row per award array; an empty result gives an empty list.
			return allRefPartner.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row data; getView reads allRefPartner directly.
			return position;
		}

		@Override
		public long getItemId(int position) {				
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater vi=(LayoutInflater) getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call; convertView is not reused.
			View v=vi.inflate(R.layout.referralawarded_item, parent,
					false);
			TextView tv_homeitemname=(TextView) v.findViewById(R.id.tv_referralname);
			TextView tv_referralpartnername=(TextView) v.findViewById(R.id.tv_referralpartnername);
			TextView tv_dategiven=(TextView) v.findViewById(R.id.tv_dategiven);
			
			// Each array must have at least three entries: index 0 is the referral name, 1 the
			// partner it came from, 2 the date given.
			tv_homeitemname.setText("Referral: "+allRefPartner.get(position)[0]);
			tv_referralpartnername.setText("From: "+allRefPartner.get(position)[1]);
			tv_dategiven.setText("Date: "+allRefPartner.get(position)[2]);
			
			return v;
		}
	
	}
}
