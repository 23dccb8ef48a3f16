/*
 * Shows two totals across all records, paid and not paid, taken from db.countAllPaid and
 * db.countNotPaid. The user can open ReceivedDetailsActivity with the ids behind either total.
 * Both lists are queried once in onCreateView, and the shown numbers are their sizes. The id
 * arrays are kept in fields so the click listeners can send them after onCreateView returns.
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

public class ReportsPaidVsNotFragment extends Fragment {

	Context cxt;
	int[] paidId;
	int[] notPaidId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, which depends on cxt for the DBHelper and for the intents.
        cxt = activity;
	}

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_paidvsnotpaid, null);

		DBHelper db = new DBHelper(cxt);

		ArrayList<Integer> paidIdList = db.countAllPaid();
		ArrayList<Integer> notPaidIdList = db.countNotPaid();

		int paidCount = paidIdList.size();
		int notPaidCount = notPaidIdList.size();

		// Converted to int[] so each can go through Intent.putExtra's int-array overload. An empty
		// result gives a zero-length array and a shown count of 0.
		paidId = new int[paidIdList.size()];
		for (int i = 0; i < paidId.length; i++) {
			paidId[i] = paidIdList.get(i);
		}

		notPaidId = new int[notPaidIdList.size()];
		for (int i = 0; i < notPaidId.length; i++) {
			notPaidId[i] = notPaidIdList.get(i);
		}

		RelativeLayout rl_paid = (RelativeLayout) view.findViewById(R.id.rl_paid);
		RelativeLayout rl_notpaid = (RelativeLayout) view
				.findViewById(R.id.rl_notpaid);

		TextView paid_no = (TextView) view.findViewById(R.id.paid_no);
		TextView notpaid_no = (TextView) view.findViewById(R.id.notpaid_no);

		// Concatenating with "" makes text from the count; passing the int alone would make
		// setText treat it as a string resource id.
		paid_no.setText("" + paidCount);
		notpaid_no.setText("" + notPaidCount);

		rl_paid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent rcvIntent = new Intent(cxt, ReceivedDetailsActivity.class);
				// The same "idList" key and target are used for both totals; only the array
				// differs, so tapping "5" sends exactly those 5 paid ids.
				rcvIntent.putExtra("idList", paidId);
				startActivity(rcvIntent);
			}
		});

		rl_notpaid.setOnClickListener(new OnClickListener() {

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
