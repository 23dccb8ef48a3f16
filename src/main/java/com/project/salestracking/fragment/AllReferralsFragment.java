/*
 * Shows stored referrals in a list, chosen by the fragment arguments. With no search text and an
 * order_flag of 0, it builds one lettered section per initial from a to z. With any other
 * non-negative order_flag, it shows one flat list in that order. Otherwise it lists the matches
 * for the find_flag text. Each list is wrapped in the inner adapter, whose rows open a details
 * screen filled from a fresh database read by the referral's id. A counter line under the list
 * shows either a total or a no-data message.
 */
package com.project.salestracking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReferredDetailsActivity;
import com.project.salestracking.adapter.SeparatedListAdapter;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;

import java.util.ArrayList;
import java.util.List;

public class AllReferralsFragment extends Fragment {
	ArrayList<Integer> ids = new ArrayList<Integer>();
	Context cxt;
	int order_flag;
	char search;
	DBHelper db;
	/**
	 * Prefix and empty-result labels for the counter line; each branch of onCreateView sets them
	 * before the counter is written.
	 */
	String dataExist = "";
	String noDataExist = "";
	String find_flag = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context is kept for the adapters, the DBHelper and the detail intent, so it must be
		// set before onCreateView runs.
		cxt = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int count = 0;
		SeparatedListAdapter adapter = new SeparatedListAdapter(cxt);
		View view = inflater.inflate(R.layout.activity_referrals, null);

		if (getArguments().containsKey("find_flag")) {
			find_flag = getArguments().getString("find_flag");
		} else {
			find_flag = "";
		}
		// A missing order_flag defaults to -1, which sends control to the search branch even when
		// find_flag is empty.
		order_flag = getArguments().getInt("order_flag", -1);
		ListView lv_referralslist = (ListView) view
				.findViewById(R.id.lv_referralslist);
		db = new DBHelper(cxt);
		ListAtoZReferralsAdapter atozreferrals = null;
		// Browse mode needs a non-negative order and an empty find_flag; any non-empty find_flag
		// takes the search branch.
		if ((order_flag > -1) && (find_flag.equals("") || find_flag.equals(null))) {

			if (order_flag == 0) {
				// One section per initial letter, a to z
				for (int i = 'a'; i <= 'z'; i++) {
					// The header is upper-cased, e.g. 'a'
					// becomes "A". Letters with no referrals get no section.
					search = (char) i;

					List<NewReferrel> referral_list = db.getAllReferredByAZ(search);

					if (referral_list.size() > 0) {
						// Adds up across letters, e.g. 3 referrals under A and 2 under B give 5.
						count += referral_list.size();
						atozreferrals = new ListAtoZReferralsAdapter(
								referral_list);

						adapter.addSection(
								String.valueOf(search).toUpperCase(),
								atozreferrals);
						// The same sectioned adapter is set again after each non-empty letter, so
						// the list ends up holding every section added.
						lv_referralslist.setAdapter(adapter);
					}

				}
			} else {

				// The order value is passed straight to DBHelper, which decides what it means.
				List<NewReferrel> referral_list = db.getAllReferred(order_flag);

				atozreferrals = new ListAtoZReferralsAdapter(referral_list);
				lv_referralslist.setAdapter(atozreferrals);
				count = referral_list.size();
			}
			dataExist = "Total:";
			noDataExist = "No data found!!";
		} else {
			List<NewReferrel> referral_list = db.getSearchReferred(find_flag);
			atozreferrals = new ListAtoZReferralsAdapter(referral_list);
			count = referral_list.size();
			lv_referralslist.setAdapter(atozreferrals);
			dataExist = "Data found:";
			noDataExist = "No data found!!";
		}

		TextView total_referred = (TextView) view
				.findViewById(R.id.total_referred);
		// In A-to-Z mode this is the adapter of the last non-empty letter, so it is null only when
		// no letter had referrals. For example, with referrals under C (2) and M (1), the M
		// adapter has a count above 0 and the label reads "Total:3", with no space.
		if (atozreferrals != null) {
			if (atozreferrals.getCount() > 0) {
				total_referred.setText(dataExist + count);
			} else {
				total_referred.setText(noDataExist);
			}
		} else {
			total_referred.setText(noDataExist);
		}

		return view;
	}

	/**
	 * Binds a fixed list of referrals to rows showing name, email, phone and date.
	 */
	private class ListAtoZReferralsAdapter extends BaseAdapter {

		List<NewReferrel> referredList;

		public ListAtoZReferralsAdapter(List<NewReferrel> referredList) {
			this.referredList = referredList;
		}

		/**
		 * This initialiser runs at construction and reads the outer cxt, so the fragment must
		 * already be attached.
		 */
		private LayoutInflater inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		@Override
		public int getCount() {
			return referredList.size();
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
		public View getView(final int position, View vi, ViewGroup parent) {
			// Reuses a recycled row when one is given; every field is set again below, so a reused
			// row shows the current referral.
			if (vi == null) {
				vi = inflater.inflate(R.layout.listatozreferrals_item, parent,
						false);
			}

			TextView tv_name = (TextView) vi
					.findViewById(R.id.tv_atozreferrals_itemname);
			TextView tv_email = (TextView) vi
					.findViewById(R.id.tv_atozreferrals_itememail);
			ImageView view = (ImageView) vi
					.findViewById(R.id.tv_atozreferrals_itemstatus);
			TextView tv_phone = (TextView) vi
					.findViewById(R.id.tv_atozreferrals_itemphone);

			TextView tv_date = (TextView) vi
					.findViewById(R.id.tv_atozreferrals_itemdate);

			tv_name.setText(referredList.get(position).getName());
			tv_email.setText(referredList.get(position).getEmail());
			tv_phone.setText(referredList.get(position).getPhn_no());
			tv_date.setText(referredList.get(position).getDate());

			LinearLayout ll_atozreferralsrow = (LinearLayout) vi
					.findViewById(R.id.ll_atozreferralsrow);
			// A new listener is made on each bind and captures this position, so a click refers to
			// the row's current referral.
			ll_atozreferralsrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<NewReferrel> templist = new ArrayList<NewReferrel>();
					// Re-reads the record by id and uses only the first result; each field goes
					// into its own extra under these keys.
					templist = db.getAllReferredById(referredList
							.get(position).getId());
					Intent dtl_in = new Intent(cxt,
							ReferredDetailsActivity.class);
					dtl_in.putExtra("id", templist.get(0).getId());
					dtl_in.putExtra("name", templist.get(0).getName());
					dtl_in.putExtra("phn", templist.get(0).getPhn_no());
					dtl_in.putExtra("email", templist.get(0).getEmail());
					dtl_in.putExtra("notes", templist.get(0).getNotes());
					dtl_in.putExtra("card_no", templist.get(0).getCard_no());
					dtl_in.putExtra("join_date", templist.get(0).getDate());
					dtl_in.putExtra("status",
							templist.get(0).getIs_client());
					dtl_in.putExtra("rp_id", templist.get(0).getRp_id());
					dtl_in.putExtra("rp_name", templist.get(0).getRp_name());
					dtl_in.putExtra("category", templist.get(0).getCategory());
					dtl_in.putExtra("projectedAmount", templist.get(0).getProjectedAmount());
					dtl_in.putExtra("tag",
							templist.get(0).getTag());
					cxt.startActivity(dtl_in);
				}
			});
			return vi;
		}
	}

}
