/*
 * Shows active referrals, meaning those whose category is Contacted, Scheduled, Sent Proposal or
 * Negotiation, in one of two modes chosen by the optional "find_flag" argument. With no search
 * text, it queries each letter a to z, keeps the active referrals and adds a lettered section to a
 * SeparatedListAdapter. With search text, it filters the search results the same way into one flat
 * ActiveReferralAdapter. Each branch sets its own label prefix and empty message in dataExist and
 * noDataExist before the shared code writes the count label. Row taps open ReferredDetailsActivity
 * with the referral's fields.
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
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReferredDetailsActivity;
import com.project.salestracking.adapter.SeparatedListAdapter;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;

import java.util.ArrayList;
import java.util.List;

public class ActiveReferralFragment extends Fragment {

	Context cxt;
	/**
	 * Filled by whichever branch of onCreateView runs, then read once for the label: "Total:" or
	 * "No active referral!!" when browsing, "Data found:" or "No data found!!" when searching.
	 */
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
		View view = inflater.inflate(R.layout.activereferral, null);
		// Stays empty when there are no arguments, because the NullPointerException from
		// getArguments() is caught. If a bundle exists without the key, getString yields null,
		// which is why the check below tests for null as well.
		String find_flag = "";
		try {
			find_flag = getArguments().getString("find_flag");
		} catch (NullPointerException e) {
			// no arguments: show the full list
		}
		ListView lv_referralslist = (ListView) view
				.findViewById(R.id.activeref_list);
		DBHelper db = new DBHelper(cxt);
		// A null or empty find_flag selects browse mode; any other text is passed to
		// getSearchReferred.
		if (find_flag == null || find_flag.equals("")) {
			// Each letter 'a' to 'z' is queried once, and the section header
			// is that letter in uppercase.
			for (int i = 'a'; i <= 'z'; i++) {
				char search = (char) i;
				// Makes one database query per letter, 26 in all, each returning the referrals for
				// that letter before filtering.
				List<NewReferrel> allRefPartner = db.getAllReferredByAZ(search);
				ArrayList<NewReferrel> referral_list = new ArrayList<NewReferrel>();
				for (NewReferrel cnt : allRefPartner) {
					if (cnt.getCategory().equals("Contacted")
							|| cnt.getCategory().equals("Scheduled")
							|| cnt.getCategory().equals("Sent Proposal")
							|| cnt.getCategory().equals("Negotiation")) {
						referral_list.add(cnt);
					}
				}
				// Unlike the per-partner screen, a letter gets a section only if at least one
				// active referral survives the filter. For example, if "b" returns only referrals
				// in other categories, no "B" header is added.
				if (referral_list.size() > 0) {
					count = count + referral_list.size();
					ActiveReferralAdapter activereferrals = new ActiveReferralAdapter(
							referral_list);
					adapter.addSection(
							String.valueOf(search).toUpperCase(),
							activereferrals);
				}
			}
			// The sectioned adapter is set once after the loop, even if it ended up with no
			// sections.
			lv_referralslist.setAdapter(adapter);
			dataExist = "Total:";
			noDataExist = "No active referral!!";
		} else {
			// Search mode shows one unsectioned list, so the label reads, for example, "Data
			// found:4".
			List<NewReferrel> allRefPartner = db.getSearchReferred(find_flag);
			ArrayList<NewReferrel> referral_list = new ArrayList<NewReferrel>();
			dataExist = "Data found:";
			noDataExist = "No data found!!";
			for (NewReferrel cnt : allRefPartner) {
				if (cnt.getCategory().equals("Contacted")
						|| cnt.getCategory().equals("Scheduled")
						|| cnt.getCategory().equals("Sent Proposal")
						|| cnt.getCategory().equals("Negotiation")) {
					referral_list.add(cnt);
				}
			}
			// Counts only search hits that pass the category filter; matches in other categories
			// are neither shown nor counted.
			count = referral_list.size();
			ActiveReferralAdapter activereferrals = new ActiveReferralAdapter(
					referral_list);
			lv_referralslist.setAdapter(activereferrals);
		}
		// Closed once both branches have copied their rows into in-memory lists, since the
		// adapters never touch the database.
		db.close();
		TextView total_referred = (TextView) view
				.findViewById(R.id.total_referred);
		if (count > 0) {
			total_referred.setText(dataExist + count);
		} else {
			total_referred.setText(noDataExist);
		}
		return view;
	}

	/**
	 * Wraps the list it is given without copying it, so the empty list from the field initializer
	 * is replaced at construction.
	 */
	private class ActiveReferralAdapter extends BaseAdapter {
		ArrayList<NewReferrel> referral_list = new ArrayList<NewReferrel>();

		public ActiveReferralAdapter(ArrayList<NewReferrel> referral_list) {
			this.referral_list = referral_list;
		}

		@Override
		public int getCount() {
			return referral_list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the referral, the same as the per-partner adapter.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater vi = (LayoutInflater) cxt
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a fresh row on every call and ignores convertView.
			convertView = vi.inflate(R.layout.listatozreferrals_item, parent,
					false);
			TextView tv_homeitemname = (TextView) convertView
					.findViewById(R.id.tv_atozreferrals_itemname);
			TextView tv_email = (TextView) convertView
					.findViewById(R.id.tv_atozreferrals_itememail);
			TextView tv_phone = (TextView) convertView
					.findViewById(R.id.tv_atozreferrals_itemphone);
			TextView tv_date = (TextView) convertView
					.findViewById(R.id.tv_atozreferrals_itemdate);

			tv_homeitemname.setText(referral_list.get(position).getName());
			tv_email.setText(referral_list.get(position).getEmail());
			tv_phone.setText(referral_list.get(position).getPhn_no());
			tv_date.setText(referral_list.get(position).getDate());

			LinearLayout ll_atozreferralsrow = (LinearLayout) convertView
					.findViewById(R.id.ll_atozreferralsrow);
			// Reads the referral at click time through the captured position and passes its fields
			// as extras; "join_date" holds getDate() and "status" holds getIs_client().
			ll_atozreferralsrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent dtl_in = new Intent(cxt,
							ReferredDetailsActivity.class);
					dtl_in.putExtra("id", referral_list.get(position).getId());
					dtl_in.putExtra("name", referral_list.get(position)
							.getName());
					dtl_in.putExtra("phn", referral_list.get(position)
							.getPhn_no());
					dtl_in.putExtra("email", referral_list.get(position)
							.getEmail());
					dtl_in.putExtra("notes", referral_list.get(position)
							.getNotes());
					dtl_in.putExtra("card_no", referral_list.get(position)
							.getCard_no());
					dtl_in.putExtra("join_date", referral_list.get(position)
							.getDate());
					dtl_in.putExtra("status", referral_list.get(position)
							.getIs_client());
					dtl_in.putExtra("rp_id", referral_list.get(position)
							.getRp_id());
					dtl_in.putExtra("rp_name", referral_list.get(position)
							.getRp_name());
					dtl_in.putExtra("category", referral_list.get(position)
							.getCategory());
					dtl_in.putExtra("projectedAmount",
							referral_list.get(position).getProjectedAmount());
					dtl_in.putExtra("tag", referral_list.get(position).getTag());

					cxt.startActivity(dtl_in);
				}
			});
			return convertView;
		}

	}
}
