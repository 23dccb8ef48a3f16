/*
 * Lists the referrals linked to one referral partner and opens a detail screen for the tapped
 * entry. The referrals are loaded from the local database once, when the adapter is built. Each
 * row shows name, email, phone and date. Tapping a row copies that referral's fields into intent
 * extras for ReferredDetailsActivity. The list is never reloaded, so database changes made after
 * construction only show up in a new adapter.
 */
package com.project.salestracking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReferredDetailsActivity;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;

import java.util.List;

public class SortByReferralPartnerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	List<NewReferrel> referredList;
	DBHelper db;

	public SortByReferralPartnerAdapter(Context context, int id) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		db = new DBHelper(context);
		// The query result is returned directly and kept as the backing list that getCount and
		// getView both index into.
		referredList = db.getAllReferredByPartner(id);
	}

	@Override
	public int getCount() {
		return referredList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the NewReferrel; use referredList.get(position) to
		// reach the object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Reuses a recycled row when available instead of inflating a new one.
		if (vi == null)
			vi = inflater.inflate(R.layout.listatozreferrals_item, parent, false);

		TextView tv_name;
		tv_name = (TextView) vi
				.findViewById(R.id.tv_atozreferrals_itemname);

		TextView tv_email = (TextView) vi
				.findViewById(R.id.tv_atozreferrals_itememail);
		ImageView view = (ImageView) vi
				.findViewById(R.id.tv_atozreferrals_itemstatus);
		TextView tv_phone = (TextView) vi
				.findViewById(R.id.tv_atozreferrals_itemphone);

		TextView tv_date = (TextView) vi
				.findViewById(R.id.tv_atozreferrals_itemdate);

		// All four text fields are set on every bind so a recycled row never keeps text from the
		// referral it showed before.
		tv_name.setText(referredList.get(position).getName());
		tv_email.setText(referredList.get(position).getEmail());
		tv_phone.setText(referredList.get(position).getPhn_no());
		tv_date.setText(referredList.get(position).getDate());

		LinearLayout ll_atozreferralsrow = (LinearLayout) vi
				.findViewById(R.id.ll_atozreferralsrow);

		// The listener captures the final position and reads referredList when the tap happens,
		// not when the row is bound.
		ll_atozreferralsrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent dtl_in = new Intent(context,
						ReferredDetailsActivity.class);
				// These keys form the contract with ReferredDetailsActivity. The keys and getters
				// do not always match: "status" carries getIs_client(), "join_date" carries
				// getDate(), and "phn" carries getPhn_no().
				dtl_in.putExtra("id", referredList.get(position).getId());
				dtl_in.putExtra("name", referredList.get(position).getName());
				dtl_in.putExtra("phn", referredList.get(position).getPhn_no());
				dtl_in.putExtra("email", referredList.get(position).getEmail());
				dtl_in.putExtra("notes", referredList.get(position).getNotes());
				dtl_in.putExtra("card_no",
						referredList.get(position).getCard_no());
				dtl_in.putExtra("join_date",
						referredList.get(position).getDate());
				dtl_in.putExtra("status", referredList.get(position)
						.getIs_client());
				dtl_in.putExtra("rp_id", referredList.get(position).getRp_id());
				dtl_in.putExtra("rp_name",
						referredList.get(position).getRp_name());
				dtl_in.putExtra("category",
						referredList.get(position).getCategory());
				dtl_in.putExtra("projectedAmount",referredList.get(position).getProjectedAmount());
				dtl_in.putExtra("tag", referredList.get(position).getTag());
				context.startActivity(dtl_in);

			}
		});

		return vi;
	}
}
