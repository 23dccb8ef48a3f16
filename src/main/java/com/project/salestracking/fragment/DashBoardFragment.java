/*
 * Shows a four-row dashboard of counts: active referrals, awarded referrals, active tasks and past
 * tasks. The counts are taken only in onCreate, from the database and a timestamp of the current
 * moment. The adapter reads these fields when it draws rows, and each row's click opens the
 * matching screen. Both task rows pass that same timestamp plus an "active" or "inactive" status.
 */
package com.project.salestracking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ActiveReferralActivity;
import com.project.salestracking.activity.ReferralsAwardedActivity;
import com.project.salestracking.activity.TaskShowActivity;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DashBoardFragment extends Fragment{
	/**
	 * Row labels; each index must match the position checks in getView and onClick.
	 */
	private String[] dash_item = {"Active Referrals","Referrals Awarded","Active Tasks","Past Tasks"};
	private int active = 0;
	private int awarded = 0; 
	private int active_task = 0;
	private int previous_task = 0;
	/**
	 * Timestamp in "yyyy-MM-dd HH:mm:ss" form, shared by the task counts and the task screens so
	 * both use the same cutoff.
	 */
	String dt;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBHelper db = new DBHelper(getActivity());
		// Fetches every referral, using order argument 0, so they can be tallied by category.
		List<NewReferrel> allRef = db.getAllReferred(0);
		for (NewReferrel cnt : allRef) {
			// Four categories count as active and "Awarded" counts as awarded; any other category
			// counts in neither. For example, Contacted, Negotiation and Awarded give active 2 and
			// awarded 1.
			if(cnt.getCategory().equals("Contacted")||cnt.getCategory().equals("Scheduled")||cnt.getCategory().equals("Sent Proposal")||cnt.getCategory().equals("Negotiation")){
				active++;
			}else if(cnt.getCategory().equals("Awarded")){
				awarded++;
			}
		}
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		Date dateobj = Calendar.getInstance().getTime();
		 dt = df.format(dateobj);

		// DBHelper splits tasks into active and previous against dt.
		active_task= db.countActiveTask(dt);
		previous_task = db.countPreviousTask(dt);
		// Closed after the last query; the adapter only reads the stored counts.
		db.close();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.dashfragmentlayout, null);
		ListView dashlist = (ListView)view.findViewById(R.id.dashlist);
		dashlist.setAdapter(new DashBoardAdapter());
		return view;
	}
	
	private class DashBoardAdapter extends BaseAdapter{
		 
		@Override
		public int getCount() {
			
			return dash_item.length;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View vi, ViewGroup parent) {
			
			// Inflates a new row on every call and does not reuse the recycled view.
			vi = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dashboard_item, parent, false);
			
			TextView tv_homeitemname = (TextView) vi.findViewById(R.id.tv_homeitemname);
			TextView tv_no = (TextView) vi.findViewById(R.id.tv_no);
			
			LinearLayout ll_homerow = (LinearLayout) vi.findViewById(R.id.ll_homerow);
			if(position == 0){
			
			// The two referral rows end their label with a colon; the task rows do not.
			tv_homeitemname.setText(dash_item[position]+":");
			tv_no.setText(active+"");
			}
			if(position == 1){
				
				tv_homeitemname.setText(dash_item[position]+":");
				tv_no.setText(awarded+"");
				}
			if(position == 2){
				
				tv_homeitemname.setText(dash_item[position]);
				tv_no.setText(active_task+"");
				}
			if(position == 3){
				
				tv_homeitemname.setText(dash_item[position]);
				tv_no.setText(previous_task+"");
				}
			// The click handler routes by the captured position, using the same 0 to 3 order as
			// dash_item.
			ll_homerow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(position == 0){
							startActivity(new Intent(getActivity(),ActiveReferralActivity.class));
						}
						if(position==1){
							startActivity(new Intent(getActivity(),ReferralsAwardedActivity.class));
						}
						if(position==2){
							Intent in = new Intent(getActivity(), TaskShowActivity.class);
							in.putExtra("active_date", dt);
							in.putExtra("taskStatus", "active");
							startActivity(in);
						}
						if(position==3){
							Intent in = new Intent(getActivity(),TaskShowActivity.class);
							in.putExtra("active_date", dt);
							in.putExtra("taskStatus", "inactive");
							startActivity(in);
						}
					}
				});
			
			return vi;
		}
		
	}
}
