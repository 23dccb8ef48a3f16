/*
 * Shows how many records were received and how many were awarded between two dates passed in the
 * fragment's arguments. The user can open ReceivedDetailsActivity with the ids behind either
 * number. The caller must set the arguments with "s_Date" and "e_Date" strings before the view is
 * created. Those strings go unchanged to db.countReceivedByDate and db.countAwardedByDate, whose
 * returned lists supply both the counts and the ids. Everything is read once, when the view is
 * built.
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

public class ReportsRcvdVsAwdByDtFragment extends Fragment {

	Context cxt;
	int[] receivedId;
	int[] awardedId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cxt = activity;
	}

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_receivedvsawarded, null);
		// The arguments Bundle must be set before this runs. A missing key yields a null string,
		// which is passed on to both queries as is.
		String s_Date = getArguments().getString("s_Date");
		String e_Date = getArguments().getString("e_Date");

		DBHelper db = new DBHelper(cxt);

		ArrayList<Integer> receivedIdList = db.countReceivedByDate(s_Date,
				e_Date);
		ArrayList<Integer> awardedIdList = db.countAwardedByDate(s_Date, e_Date);

		int receivedCount = receivedIdList.size();
		int awardedCount = awardedIdList.size();

		// Copied into int arrays for Intent.putExtra. For example, 4 received ids in the range
		// show "4" and send those 4 ids when tapped; an empty range shows "0" and sends an empty
		// array.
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

		// Concatenating with "" yields text; a bare int passed to setText would be taken as a
		// string resource id.
		received_no.setText("" + receivedCount);
		awarded_no.setText("" + awardedCount);

		rl_received.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent rcvIntent = new Intent(cxt, ReceivedDetailsActivity.class);
				// Both listeners target the same activity and key and differ only in which array
				// they send.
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
