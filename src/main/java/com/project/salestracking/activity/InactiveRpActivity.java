/*
 * Lists referral partners judged inactive relative to the current moment. onCreate formats the
 * current time as "yyyy-MM-dd HH:mm:ss" and passes it to DBHelper.getInactiveReferralPartner. It
 * stores the result in referredList and shows either the count or "No data found". An inner
 * adapter renders referredList directly, one name per row. Tapping a row opens
 * ReferralPartnerDetailsActivity for that partner's ID.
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
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InactiveRpActivity extends SherlockFragmentActivity {

	/**
	 * The adapter reads this outer list directly; reassigning it after the adapter is set would
	 * not notify the ListView.
	 */
	List<Contact> referredList = new ArrayList<Contact>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// action bar window feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_inactiverp);
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Inactive RP's <30 Days");
		action.setIcon(R.drawable.ic_launcher);
		TextView total_referred = (TextView) findViewById(R.id.total_referred);
		// The string format must match what getInactiveReferralPartner compares against; it uses
		// the device's default locale.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		String dt = "";
		Date date = Calendar.getInstance().getTime();
		dt = df.format(date);
		DBHelper db = new DBHelper(this);
		referredList = db.getInactiveReferralPartner(dt);
		// An empty result shows "No data found" and leaves the list with zero rows.
		if (referredList.size() > 0) {
			total_referred.setText("Total: " + referredList.size());
		} else {
			total_referred.setText("No data found");
		}
		ListView lv_referralslist = (ListView) findViewById(R.id.lv_referralslist);
		ListInactiveReferralPartnerAdapter inactive = new ListInactiveReferralPartnerAdapter(
				this);
		lv_referralslist.setAdapter(inactive);
	}

	/**
	 * Holds no data of its own; count, names and IDs all come from the enclosing referredList.
	 */
	private class ListInactiveReferralPartnerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		Context cxt;

		public ListInactiveReferralPartnerAdapter(Context cxt) {
			inflater = (LayoutInflater) cxt
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			this.cxt = cxt;
		}

		public int getCount() {
			return referredList.size();
		}

		/**
		 * Returns the position itself, not the Contact, so callers of getItem get an index.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, and the text and click listener are reset on every call
			// so a reused row shows its current position.
			View vi = convertView;
			if (vi == null)
				vi = inflater.inflate(R.layout.listatozreferralspartner_item,
						parent, false);
			TextView tv_name = (TextView) vi
					.findViewById(R.id.tv_atozreferrals_itemname);
			tv_name.setText(referredList.get(position).getName());
			LinearLayout ll_atozreferralspartnerrow = (LinearLayout)vi.findViewById(R.id.ll_atozreferralspartnerrow);
			// position is final and captured here, so each click opens the partner shown in that
			// row at bind time.
			ll_atozreferralspartnerrow.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(cxt,ReferralPartnerDetailsActivity.class);
					// The details screen receives the partner's database ID under the "id" extra.
					intent.putExtra("id", referredList.get(position).getID());
					cxt.startActivity(intent);
				}
				
			});
			return vi;
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			return true;
		}
		}
		// False passes items other than Up to other handlers.
		return false;
	}
}
