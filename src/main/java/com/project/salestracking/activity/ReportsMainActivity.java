/*
 * Lists the four reports and opens the matching report activity when a row is tapped. onCreate
 * supplies the title array to ReportScreenAdapter, which inflates one row per title and attaches a
 * click listener. Each listener maps the row position to an activity class.
 */
package com.project.salestracking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;

public class ReportsMainActivity extends SherlockFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_mainreport);

		final ActionBar action=getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Reports");
		action.setIcon(R.drawable.ic_launcher);

		// The order of these titles must match the position cases in the adapter's click listener.
		String[] item=new String[]{"Referrals Received vs. Awarded","Rewards Paid vs. Not Yet Paid","Inactive RP's <30 Days","Project Amounts"};

		ListView lv_home=(ListView)findViewById(R.id.lv_home);
		ReportScreenAdapter rsa=new ReportScreenAdapter(ReportsMainActivity.this, item);
		lv_home.setAdapter(rsa);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			result = true;
			break;

		default:
			result = false;
		}

		return result;
	}

	/**
	 * Binds each title to a reused or newly inflated homescreen_item row.
	 */
	private class ReportScreenAdapter extends BaseAdapter{

		private Context context;
		private LayoutInflater inflater;
		private String[] item;

		public ReportScreenAdapter(Context context,String[] item) {

			this.context=context;
			this.item=item;
			inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return item.length;
		}

		/**
		 * Returns the position itself, not the title string.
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Rows recycled by the ListView keep their inflated layout and are only rebound.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.homescreen_item, parent, false);
			}

			TextView tv_homeitemname=(TextView)convertView.findViewById(R.id.tv_homeitemname);
			LinearLayout ll_homerow=(LinearLayout)convertView.findViewById(R.id.ll_homerow);
			tv_homeitemname.setText(item[position]);

			// A fresh listener is set on each bind, so a recycled row opens the report for its
			// current position.
			ll_homerow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = null;

					// Positions 0 to 3 map to received vs. awarded, rewards paid vs. not paid,
					// inactive RPs and project amounts.
					switch (position) {

					case 0:

						intent=new Intent(context,ReceivedvsAwardedActivity.class);
						break;

					case 1:

						intent=new Intent(context,RewardsPaidvsNotPaidActivity.class);
						break;

					case 2:

						intent=new Intent(context,InactiveRpActivity.class);
						break;

					case 3:

						intent=new Intent(context,ProjectAmountActivity.class);
						break;

					default:
						break;
					}

					// The default case is not reached while the array has four entries.
					context.startActivity(intent);
				}
			});
			return convertView;
		}

	}
}
