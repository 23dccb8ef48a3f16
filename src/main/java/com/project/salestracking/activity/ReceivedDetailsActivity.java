/*
 * Lists the referrals whose ids arrive in the "idList" int-array extra. onCreate loads them with
 * DBHelper.getReferralByArrayId into the referredList field, and the inner adapter reads that
 * field directly for its row count and row contents. Each row shows name, email, phone and date.
 * Tapping a row opens ReferredDetailsActivity with that referral's id under "id".
 */
package com.project.salestracking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;

import java.util.List;

public class ReceivedDetailsActivity extends SherlockFragmentActivity{
	
	/**
	 * Shared with the inner adapter, which reads this field rather than a copy, so it must be
	 * assigned before the adapter is attached.
	 */
	List<NewReferrel> referredList;
	DBHelper db;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activereferral);
		
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Received referrals");
		action.setIcon(R.drawable.ic_launcher);
		
		// Passed on as is; the array decides which referrals appear.
		int[] idList=getIntent().getIntArrayExtra("idList");
		
		ListView lv_referralslist = (ListView) findViewById(R.id.activeref_list);
		db=new DBHelper(this);
		referredList=db.getReferralByArrayId(idList);
		
		// Created after referredList is filled, because getCount reads that field as soon as the
		// list view uses the adapter.
		ReportsReferralAdapter rra=new ReportsReferralAdapter(ReceivedDetailsActivity.this);
		lv_referralslist.setAdapter(rra);
		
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
	
	private class ReportsReferralAdapter extends BaseAdapter{

		Context cxt;
		ReportsReferralAdapter(Context cxt){
			this.cxt = cxt;
		}
		@Override
		public int getCount() {
			return referredList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Inflates a new row on every call through the context passed in, ignoring
			// convertView.
			View vi = ((LayoutInflater)cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listatozreferrals_item, parent, false);
        	TextView tv_homeitemname = (TextView) vi.findViewById(R.id.tv_atozreferrals_itemname);
        	TextView tv_email = (TextView) vi.findViewById(R.id.tv_atozreferrals_itememail);
        	TextView tv_phone = (TextView) vi.findViewById(R.id.tv_atozreferrals_itemphone);
        	TextView tv_date = (TextView) vi.findViewById(R.id.tv_atozreferrals_itemdate);
        	
        	/**NAME**/

        	tv_homeitemname.setText(referredList.get(position).getName());
        	
        	/**EMAIL ID**/
        	tv_email.setText(referredList.get(position).getEmail());

        	
        	/**PHONE NUMBER**/
        	tv_phone.setText(referredList.get(position).getPhn_no());
			
        	// The date is shown as the string getDate returns, without formatting.
        	tv_date.setText(referredList.get(position).getDate());

        	
        	/**Referral**/

        	LinearLayout ll_atozreferralsrow = (LinearLayout) vi.findViewById(R.id.ll_atozreferralsrow);
        	ll_atozreferralsrow.setOnClickListener(new View.OnClickListener() {

				@Override

				public void onClick(View v) {
					// Started through cxt, which is this activity (it is passed in at
					// construction).
					Intent dtl_in = new Intent(cxt,ReferredDetailsActivity.class);
					dtl_in.putExtra("id", referredList.get(position).getId());
					
					cxt.startActivity(dtl_in);
				}

			});
        	return vi;
		}
		
	}

}
