/*
 * Shows the total number of received and awarded records across all data, taken from
 * db.countAllReceived and db.countAllAwarded. The user can open ReceivedDetailsActivity with the
 * ids behind either total. Both lists are queried once in onCreateView, and their sizes are the
 * shown numbers. The id arrays live in fields so the click listeners, which run later, can send
 * them.
 */
package com.project.salestracking.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReceivedDetailsActivity;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.ArrayList;

public class ReportsRcvdVsAwdFragment extends Fragment {

	Context cxt;
	int[] receivedId;
	int[] awardedId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Android attaches the fragment before creating its view, so cxt is ready when
        // onCreateView needs it.
        cxt = activity;
	}

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_receivedvsawarded, null);

		DBHelper db = new DBHelper(cxt);

		ArrayList<Integer> receivedIdList = db.countAllReceived();
		ArrayList<Integer> awardedIdList = db.countAllAwarded();

		int receivedCount = receivedIdList.size();
		int awardedCount = awardedIdList.size();

		// Copied to int[] for Intent.putExtra's int-array overload. Zero matches give an empty
		// array and a shown "0".
		receivedId = new int[receivedIdList.size()];
		for (int i = 0; i < receivedId.length; i++) {
			receivedId[i] = receivedIdList.get(i);
		}

		awardedId = new int[awardedIdList.size()];
		for (int i = 0; i < awardedId.length; i++) {
			awardedId[i] = awardedIdList.get(i);
		}

		RelativeLayout rl_received = (RelativeLayout) view
				.findViewById(R.id.rl_received);
		RelativeLayout rl_awarded = (RelativeLayout) view
				.findViewById(R.id.rl_awarded);

		TextView received_no = (TextView) view.findViewById(R.id.received_no);
		TextView awarded_no = (TextView) view.findViewById(R.id.awarded_no);

		// The "" prefix converts the count to text; a plain int given to setText would be read as
		// a string resource id.
		received_no.setText("" + receivedCount);
		awarded_no.setText("" + awardedCount);

		rl_received.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent rcvIntent = new Intent(cxt, ReceivedDetailsActivity.class);
				// Both listeners open the same activity under the same key, so with 8 received
				// ids, tapping that side passes those 8 ids and nothing else.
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

		return view;
	}

}
