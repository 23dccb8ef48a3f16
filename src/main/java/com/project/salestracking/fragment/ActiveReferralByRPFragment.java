/*
 * Builds a list of active referrals grouped into one section per referral partner, with a total
 * label under it. onAttach stores the host activity in cxt. onCreateView and the inner adapter
 * both rely on that context, so the fragment must be attached before its view is created.
 * onCreateView asks DBHelper for the partners and creates one ActiveReferralByRPAdapter per
 * partner, which loads and filters that partner's referrals itself. Each adapter is added to a
 * SeparatedListAdapter under the partner's name, and their row counts are summed for the label.
 * Tapping a row opens ReferredDetailsActivity with the referral's fields as extras.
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
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;

import java.util.ArrayList;
import java.util.List;

public class ActiveReferralByRPFragment extends Fragment {

	/**
	 * Set in onAttach and read by the inner adapter's field initializer, inflater lookup and click
	 * handler, so it must be non-null before any adapter is built.
	 */
	Context cxt;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		cxt = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sums filtered rows across all sections rather than counting partners; for example,
		// partners with 3 and 0 active referrals give "Total:3".
		int count = 0;
		View view = inflater.inflate(R.layout.activereferral, null);
		ListView lv_referralslist = (ListView) view
				.findViewById(R.id.activeref_list);
		DBHelper dbhelper = new DBHelper(cxt);
		List<Contact> referredList = null;
		SeparatedListAdapter adapter = null;
		adapter = new SeparatedListAdapter(this.cxt);
		DBHelper db = new DBHelper(cxt);
		referredList = db.getActiveReferralRPID();
		// one section per referral partner
		for (Contact cn : referredList) {
			ActiveReferralByRPAdapter sortbyrf = new ActiveReferralByRPAdapter(
					cn.getID());
			// A section is added even when its adapter holds zero rows; only the total ignores
			// such partners.
			adapter.addSection(cn.getName(), sortbyrf);
			count = count + sortbyrf.getCount();
		}

		// Closing here comes after every section adapter has already filled its own referral_list
		// in its constructor.
		db.close();
		lv_referralslist.setAdapter(adapter);
		TextView total_referred = (TextView) view
				.findViewById(R.id.total_referred);

		String dataExist = "Total:";
		String noDataExist = "No referral exists!!";

		if (count > 0) {
			total_referred.setText(dataExist + count);
		} else {
			total_referred.setText(noDataExist);

		}

		return view;
	}

	/**
	 * Takes a partner id and does its query and category filtering eagerly in the constructor, so
	 * getCount and getView only read the prepared list afterwards.
	 */
	private class ActiveReferralByRPAdapter extends BaseAdapter {
		/**
		 * Holds only this partner's referrals in one of the four active categories; getView and
		 * the click handler index into it by position.
		 */
		private ArrayList<NewReferrel> referral_list = new ArrayList<NewReferrel>();
		DBHelper db = new DBHelper(cxt);
		List<NewReferrel> referredList;

		public ActiveReferralByRPAdapter(int id) {
			referredList = db.getAllReferredByPartner(id);
			for (NewReferrel cnt : referredList) {
				// The match is exact and case-sensitive, and a referral whose getCategory()
				// returns null would throw here.
				if (cnt.getCategory().equals("Contacted")
						|| cnt.getCategory().equals("Scheduled")
						|| cnt.getCategory().equals("Sent Proposal")
						|| cnt.getCategory().equals("Negotiation")) {
					referral_list.add(cnt);
				}
			}
		}

		@Override
		public int getCount() {
			return referral_list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the referral, so callers cannot reach the
			// NewReferrel through getItem.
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
			// A new row is inflated on every call and convertView is never reused, so no stale
			// state carries over between rows.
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
			// The listener captures the final position and reads the referral again at click time,
			// then starts the detail screen from the fragment's context.
			ll_atozreferralsrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent dtl_in = new Intent(cxt,
							ReferredDetailsActivity.class);
					// Extra keys do not always match getter names: "join_date" carries getDate(),
					// "status" carries getIs_client() and "phn" carries getPhn_no().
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
