/*
 * Lists referral partners with a count label. It works in three modes chosen from the "order_flag"
 * and "find_flag" arguments: A-to-Z sections, one flat list from getAllReferralPartner, or search
 * results from getSearchReferralPartner. The db field is opened in onCreateView and kept for the
 * inner adapter. Its getView queries each partner's pending awards when the row is bound and shows
 * their number as a badge. Tapping a row opens ReferralPartnerDetailsActivity with only the
 * partner's id.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReferralPartnerDetailsActivity;
import com.project.salestracking.adapter.SeparatedListAdapter;
import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class AllReferralPartnerFragment extends Fragment {

	Context cxt;
	/**
	 * Shared with the adapter, which queries it on every row bind, so it is not closed in
	 * onCreateView.
	 */
	DBHelper db;
	String dataExist = "";
	String noDataExist = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		cxt = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int count = 0;
		SeparatedListAdapter adapter = null;
		adapter = new SeparatedListAdapter(cxt);
		View view = inflater.inflate(R.layout.activity_referrals, null);
		String find_flag = "";
		// An arguments bundle is required here, since getArguments() is dereferenced without a
		// guard. Only find_flag is optional, and it stays "" when its key is absent.
		if (getArguments().containsKey("find_flag")) {
			find_flag = getArguments().getString("find_flag");
		}
		// Defaults to -1 when absent. Any negative value skips to the search branch below,
		// whatever find_flag holds.
		int order_flag = getArguments().getInt("order_flag", -1);
		ListView lv_referralslist = (ListView) view
				.findViewById(R.id.lv_referralslist);
		db = new DBHelper(cxt);
		if (order_flag > -1) {
			// With a non-negative order_flag, an empty find_flag means browse mode. For example,
			// order_flag 0 with find_flag "jo" goes to the search branch instead.
			if (find_flag.equals("") || find_flag.equals(null)) {
				// Zero builds A-to-Z sections; any other non-negative value is passed unchanged to
				// getAllReferralPartner.
				if (order_flag == 0) {
					for (int i = 'a'; i <= 'z'; i++) {
						char search = (char) i;
						List<Contact> referral_list = db
								.getAllReferralPartnerByAZ(search);
						if (referral_list.size() > 0) {
							count = count + referral_list.size();
							ListAtoZReferralPartnerAdapter atozreferrals = new ListAtoZReferralPartnerAdapter(
									referral_list);
							adapter.addSection(
									String.valueOf(search).toUpperCase(),
									atozreferrals);
							// The same SeparatedListAdapter is set again each time a letter gains
							// a section. If no letter returns partners, setAdapter is never called
							// and the list stays empty.
							lv_referralslist.setAdapter(adapter);
						}
					}
				} else {
					List<Contact> referral_list = db
							.getAllReferralPartner(order_flag);
					ListAtoZReferralPartnerAdapter atozreferrals = new ListAtoZReferralPartnerAdapter(
							referral_list);
					lv_referralslist.setAdapter(atozreferrals);
					count = referral_list.size();
				}
				dataExist = "Total:";
				noDataExist = "No data found!!";
			} else {
				List<Contact> referral_list = db
						.getSearchReferralPartner(find_flag);
				ListAtoZReferralPartnerAdapter atozreferrals = new ListAtoZReferralPartnerAdapter(
						referral_list);
				count = referral_list.size();
				lv_referralslist.setAdapter(atozreferrals);
				dataExist = "Data found:";
				noDataExist = "No data found!!";

			}
		} else {
			// Reached when order_flag is negative, and searches with whatever find_flag holds,
			// which is "" when the key was missing.
			List<Contact> referral_list = db
					.getSearchReferralPartner(find_flag);
			ListAtoZReferralPartnerAdapter atozreferrals = new ListAtoZReferralPartnerAdapter(
					referral_list);
			count = referral_list.size();
			lv_referralslist.setAdapter(atozreferrals);
			dataExist = "Data found:";
			noDataExist = "No data found!!";
		}
		
		TextView total_referred = (TextView) view
				.findViewById(R.id.total_referred);
		if (count > 0) {
			total_referred.setText(dataExist + count);
		} else {
			total_referred.setText(noDataExist);

		}
		
		
		return view;
	}

	private class ListAtoZReferralPartnerAdapter extends BaseAdapter {
		/**
		 * Resolved from cxt when the adapter is constructed, so the fragment must already be
		 * attached.
		 */
		private LayoutInflater inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		List<Contact> referredList;

		public ListAtoZReferralPartnerAdapter(List<Contact> referredList) {
			this.referredList = referredList;
		}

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Runs one pending-award query per bound row, and the cast requires db.ifAwardPending
			// to return an ArrayList at runtime. Its size drives the badge.
			ArrayList<Award> awardlist = (ArrayList<Award>) db.ifAwardPending(referredList.get(position)
					.getID());
			int num_award = awardlist.size();
			
			// Recycles convertView when one is passed in, unlike the referral adapters, which
			// inflate every time.
			View vi = convertView;
			if (vi == null)
				vi = inflater.inflate(R.layout.listatozreferralspartner_item, parent, false);
			TextView tv_name = (TextView) vi
					.findViewById(R.id.tv_atozreferrals_itemname);
			RelativeLayout iv_award = (RelativeLayout) vi
					.findViewById(R.id.iv_award);
			TextView tv_award_no = (TextView) vi
					.findViewById(R.id.tv_award_no);
			// Resetting the badge before the check matters because a recycled row may still show
			// the previous partner's award count.
			iv_award.setVisibility(View.GONE);

			tv_name.setText(referredList.get(position).getName());
			if (num_award>0) {
				iv_award.setVisibility(View.VISIBLE);
				tv_award_no.setText(String.valueOf(num_award));
			}
			LinearLayout ll_atozreferralspartnerrow = (LinearLayout) vi
					.findViewById(R.id.ll_atozreferralspartnerrow);
			// A new listener is set on every bind, so a recycled row opens the partner at its
			// current position rather than the one it showed before.
			ll_atozreferralspartnerrow
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(cxt,
									ReferralPartnerDetailsActivity.class);
							intent.putExtra("id", referredList.get(position)
									.getID());
							cxt.startActivity(intent);
						}
					});
			return vi;
		}

	}
}
