/*
 * Builds one list section per referral partner, using the partner's name as the heading, and shows
 * the total number of referrals across all sections. Each section's rows come from
 * SortByReferralPartnerAdapter for that partner's id. A zero total shows a no-data message.
 */
package com.project.salestracking.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.adapter.SeparatedListAdapter;
import com.project.salestracking.adapter.SortByReferralPartnerAdapter;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.List;

public class ReferralsByRPFragment extends Fragment {

	DBHelper db;
	Context cxt;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		cxt = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.activity_referrals, null);
		ListView lv_referralslist = (ListView) view.findViewById(R.id.lv_referralslist);
		db = new DBHelper(cxt);

		List<Contact> referredList = db.getHasRefferedPartnerID();// referral partners that have referrals
		SeparatedListAdapter adapter = new SeparatedListAdapter(cxt);
		int count =0;
		for(Contact cn : referredList){
			// one section per partner, listing that partner's referrals
			SortByReferralPartnerAdapter sortbyrf = new SortByReferralPartnerAdapter(cxt, cn.getID());
			adapter.addSection(cn.getName(),sortbyrf);
			// The total is the sum of each section adapter's getCount(). For example, partners
			// with 2 and 3 referrals give "Total:5".
			count += sortbyrf.getCount();
		}
		lv_referralslist.setAdapter(adapter);
		
		TextView total_referred = (TextView) view.findViewById(R.id.total_referred);
		if(count >0)
			total_referred.setText("Total:" + count);
		else
			total_referred.setText("No data found!!");
		return view;
	}
	
}
