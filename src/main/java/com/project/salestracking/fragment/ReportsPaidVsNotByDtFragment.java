/*
 * Shows how many items are paid and how many are unpaid between the "s_Date" and "e_Date"
 * arguments. Tapping either count opens the received details screen with that group's ids. The
 * database returns both groups as lists of ids, and each count is simply the list's size. The ids
 * are copied into int arrays held in fields, so the click listeners can send them as int[] extras.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReceivedDetailsActivity;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.ArrayList;

public class ReportsPaidVsNotByDtFragment extends Fragment {

	Context cxt;
	/**
	 * Set in onCreateView and read later by the click listeners. Each click sends the array built
	 * in the most recent onCreateView.
	 */
	int paidId[];
	int notPaidId[];

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		cxt = activity;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_paidvsnotpaid, null);

		// Both date strings are passed unchanged to each query, so their format is whatever
		// DBHelper expects.
		final String s_Date = getArguments().getString("s_Date");
		final String e_Date = getArguments().getString("e_Date");

		DBHelper db = new DBHelper(cxt);
		ArrayList<Integer> paidIdList = db.countPaidByDate(s_Date, e_Date);
		ArrayList<Integer> notPaidIdList = db.countNotPaidByDate(s_Date, e_Date);
		int paidCount = paidIdList.size();
		int notPaidCount = notPaidIdList.size();

		// Unboxes each Integer into a primitive array for the int[] putExtra overload. An empty
		// list gives a zero-length array.
		paidId = new int[paidIdList.size()];
		for(int i = 0; i < paidId.length ; i++)
			paidId[i] = paidIdList.get(i);

		notPaidId = new int[notPaidIdList.size()];
		for(int i = 0; i < notPaidId.length ; i++)
			notPaidId[i] = notPaidIdList.get(i);

		RelativeLayout rl_paid = (RelativeLayout) view.findViewById(R.id.rl_paid);
		RelativeLayout rl_notpaid = (RelativeLayout) view.findViewById(R.id.rl_notpaid);

		TextView paid_no = (TextView) view.findViewById(R.id.paid_no);
		TextView notpaid_no = (TextView) view.findViewById(R.id.notpaid_no);

		paid_no.setText(String.valueOf(paidCount));
		notpaid_no.setText(String.valueOf(notPaidCount));

		rl_paid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent rcvIntent = new Intent(cxt, ReceivedDetailsActivity.class);
				// The receiving activity reads the ids under the key "idList" for both paid and
				// unpaid groups.
				rcvIntent.putExtra("idList", paidId);
				startActivity(rcvIntent);
			}
		});

		rl_notpaid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent rcvIntent = new Intent(cxt, ReceivedDetailsActivity.class);
				rcvIntent.putExtra("idList", notPaidId);
				startActivity(rcvIntent);
			}
		});

		return view;

	}
}
