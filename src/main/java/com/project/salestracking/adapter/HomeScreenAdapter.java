/*
 * Shows the home-screen menu as one row per label string and opens a different screen when a row
 * is tapped. The constructor stores the labels and context. getView inflates or reuses a row, sets
 * its label, and attaches a click listener. That listener picks the target activity by the row's
 * position, not its text, so the label array order must match the order of the switch cases.
 */
package com.project.salestracking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.DashBoardActivity;
import com.project.salestracking.activity.ReferralPartnersActivity;
import com.project.salestracking.activity.ReferralsActivity;
import com.project.salestracking.activity.ReportsMainActivity;
import com.project.salestracking.activity.SendCardActivity;
import com.project.salestracking.activity.TaskCreateActivity;
import com.project.salestracking.activity.WeeklyScorecardActivity;

public class HomeScreenAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private String[] item;

	public HomeScreenAdapter(Context context, String[] item) {
		this.context = context;
		this.item = item;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count follows the label array, so rows past index 6 fall through to the default
		// case of the click switch.
		return item.length;
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position itself rather than the label string; callers wanting the label
		// must index the array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Reuses a recycled row when the list offers one; inflating with attachToRoot false leaves
		// adding the row to the ListView.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.homescreen_item, parent,
					false);

		TextView tv_homeitemname = (TextView) convertView
				.findViewById(R.id.tv_homeitemname);
		LinearLayout ll_homerow = (LinearLayout) convertView
				.findViewById(R.id.ll_homerow);

		tv_homeitemname.setText(item[position]);

		// A fresh listener is set on every bind, replacing the one from the row's previous
		// position, so a recycled row always navigates by its current position.
		ll_homerow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				// Maps position to screen: for example, tapping the fourth row (position 3) opens
				// ReportsMainActivity.
				switch (position) {
				case 0:
					intent = new Intent(context, DashBoardActivity.class);
					break;
				case 1:

					intent = new Intent(context, ReferralsActivity.class);
					break;
				case 2:
					intent = new Intent(context, ReferralPartnersActivity.class);
					break;
				case 3:
					intent=new Intent(context, ReportsMainActivity.class);
					break;

				case 4:
					intent = new Intent(context, TaskCreateActivity.class);
					break;
				case 5:
					intent = new Intent(context, SendCardActivity.class);
					break;
				case 6:
					intent = new Intent(context, WeeklyScorecardActivity.class);
					break;
				default:
					break;
				}
				context.startActivity(intent);

			}

		});

		return convertView;
	}
}
