/*
 * For each partner returned by db.getHasRefferedPartnerID, shows how many of its records were
 * received and how many were awarded, one row per partner in a sectioned list. onAttach stores the
 * host activity as the context. onCreateView uses that context to open the DBHelper and adds one
 * inner adapter per partner as a section headed by the partner's name. Each inner adapter fetches
 * the partner's received and awarded id lists once, at construction. Tapping either half of its
 * row starts ReceivedDetailsActivity with those ids under "idList".
 */
package com.project.salestracking.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReceivedDetailsActivity;
import com.project.salestracking.adapter.SeparatedListAdapter;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportsRcvdVsAwdByRpFragment extends Fragment {

	Context cxt;
	DBHelper db;
	List<Contact> referredList;
	ArrayList<String> ref_name = new ArrayList<String>();
	int order_flag;
	char search;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set before onCreateView runs, so the helper, the row inflater and the intents all have a
        // context.
        cxt = activity;
	}

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.activity_receivedvsawardedbyrp, null);
		// A field rather than a local, since each inner adapter's constructor queries through it.
		db = new DBHelper(cxt);
		ListView lv_referralslist = (ListView) view
				.findViewById(R.id.activeref_list);
		
		referredList = db.getHasRefferedPartnerID();
		Log.i("Size", "" + referredList.size() + "-");

		SeparatedListAdapter adapter = new SeparatedListAdapter(cxt);

		// One section per contact, each querying the database as it is built. No contacts means no
		// sections and an empty list.
		for (Contact cn : referredList) {
			ref_name.add(cn.getName());
			ReportsRcvVsAwdByRPAdapter sortbyrf = new ReportsRcvVsAwdByRPAdapter(
					cn.getID());
			adapter.addSection(cn.getName(), sortbyrf);
		}
		lv_referralslist.setAdapter(adapter);

		return view;
	}

	/**
	 * Holds one partner's figures, captured once at construction. Later data changes are not
	 * reflected until the fragment builds its view again.
	 */
	private class ReportsRcvVsAwdByRPAdapter extends BaseAdapter {
		ArrayList<Integer> receivedIdList;
		ArrayList<Integer> awardedIdList;
		int receivedCount;
		int awardedCount;
		int[] receivedId;
		int[] awardedId;

		public ReportsRcvVsAwdByRPAdapter(int id) {
			receivedIdList = db.countReceivedByRp(id);
			awardedIdList = db.countAwardedByRp(id);

			receivedCount = receivedIdList.size();
			awardedCount = awardedIdList.size();

			// Turned into int arrays so Intent.putExtra's int[] overload can carry them. A partner
			// with no matches gets an empty array and a count of 0.
			receivedId = new int[receivedIdList.size()];
			for (int i = 0; i < receivedId.length; i++) {
				receivedId[i] = receivedIdList.get(i);
			}

			awardedId = new int[awardedIdList.size()];
			for (int i = 0; i < awardedId.length; i++) {
				awardedId[i] = awardedIdList.get(i);
			}
		}

		@Override
		public int getCount() {
			// Exactly one row per section, showing both numbers for this partner side by side.
			return 1;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = ((LayoutInflater) cxt
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.listrcvdvsawd_item, parent, false);

			RelativeLayout rl_received = (RelativeLayout) vi
					.findViewById(R.id.rl_received);
			RelativeLayout rl_awarded = (RelativeLayout) vi
					.findViewById(R.id.rl_awarded);

			TextView received_no = (TextView) vi.findViewById(R.id.received_no);
			TextView awarded_no = (TextView) vi.findViewById(R.id.awarded_no);

			// For example, a partner with 6 received and 1 awarded id shows "6" and "1". The ""
			// prefix makes text, because setText with a bare int looks up a resource id.
			received_no.setText("" + receivedCount);
			awarded_no.setText("" + awardedCount);

			rl_received.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent rcvIntent = new Intent(cxt, ReceivedDetailsActivity.class);
					// This listener and the awarded one differ only in the array sent under the
					// shared "idList" key.
					rcvIntent.putExtra("idList", receivedId);
					startActivity(rcvIntent);
				}
			});

			rl_awarded.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent awdIntent = new Intent(cxt, ReceivedDetailsActivity.class);
					awdIntent.putExtra("idList", awardedId);
					startActivity(awdIntent);

				}
			});

			return vi;
		}
	}

}
