/*
 * Lists every referral partner returned by DBHelper.getAllReferralPartner, showing each one's
 * name, phone and email. The list is loaded once in onCreate and handed to the inner adapter,
 * which builds each row straight from that list. Tapping a row opens ProjectAmountSortActivity,
 * passing that contact's name and id as extras.
 */
package com.project.salestracking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.List;

public class ProjectAmountActivity extends SherlockActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_projectamount);

		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Project Amounts");
		action.setIcon(R.drawable.ic_launcher);

		/** LIST CONTACTS **/
		DBHelper db=new DBHelper(this);
		// Loaded once; the list is not reloaded when the user comes back from the detail screen.
		List<Contact> referral_list = db.getAllReferralPartner();
		
		ListView lv_referralslist = (ListView) findViewById(R.id.lv_referralslist);
		// The adapter keeps this list reference, and its row count is the list size.
		lv_referralslist.setAdapter(new ListAtoZReferralPartnerAdapter(referral_list));

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			
			return false;
		}
	}
	
	/**
	 * Row N shows the Contact at index N of the list it was given.
	 */
	private class ListAtoZReferralPartnerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Contact> referral_list;

		public ListAtoZReferralPartnerAdapter(List<Contact> referral_list) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.referral_list = referral_list;
		}

		@Override
		public int getCount() {
			return referral_list.size();
		}

		/**
		 * Returns the position rather than the Contact, so callers must index referral_list
		 * themselves; getItemId does the same.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// A fresh row is inflated on every call and the recycled view argument is not used.
			View vi = inflater.inflate(R.layout.projectamount_item, parent, false);

			TextView projectamount_itemname = (TextView) vi.findViewById(R.id.projectamount_itemname);
			TextView projectamount_itemphno = (TextView) vi.findViewById(R.id.projectamount_itemphno);
			TextView projectamount_itememail = (TextView) vi.findViewById(R.id.projectamount_itememail);

			projectamount_itemname.setText(referral_list.get(position).getName());
        	projectamount_itemphno.setText(referral_list.get(position).getPhn_no());
        	projectamount_itememail.setText(referral_list.get(position).getEmail());
        	
        	RelativeLayout rl_projectamount = (RelativeLayout) vi.findViewById(R.id.rl_projectamount);
        	// The listener captures the final position, so a tap reads the contact at that index
        	// when the click happens.
        	rl_projectamount.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent in = new Intent(ProjectAmountActivity.this, ProjectAmountSortActivity.class);
					// The "name" and "id" keys must match the ones ProjectAmountSortActivity reads
					// from its extras.
					in.putExtra("name", referral_list.get(position).getName());
					in.putExtra("id", referral_list.get(position).getID());

					
					startActivity(in);
				}
			});
		

			
			return vi;

		}
	}

}
