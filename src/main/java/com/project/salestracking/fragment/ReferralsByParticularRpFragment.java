/*
 * Lists the referrals of one referral partner, given by the "rp_id" argument, and shows how many
 * there are. When "order_flag" is 0, the list is split into A–Z sections. When it is greater than
 * 0, it is passed to the database query and shown as one flat list. Tapping a row reloads that
 * referral by id and opens its details screen with the record's fields as extras. cxt is set in
 * onAttach and must be set before onCreateView, because the adapter's inflater field reads it.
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

public class ReferralsByParticularRpFragment extends Fragment {

	DBHelper db;
	Context cxt;
	/**
	 * Display mode from the arguments: -1 (the default) shows nothing, 0 groups by letter, and any
	 * other value is handed to getAllReferredByRP.
	 */
	int order_flag;
	/**
	 * Letter currently being queried in the A–Z loop.
	 */
	char search;
	int rp_id;
	ArrayList<Integer> ids = new ArrayList<Integer>();
	/**
	 * Label text is set only when order_flag is at least 0. Otherwise these keep their initial
	 * values.
	 */
	String dataExist = "";
	String noDataExist = "";
	String find_flag = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		cxt = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		int count = 0;
		SeparatedListAdapter adapter = new SeparatedListAdapter(cxt);
		ListAtoZReferralsAdapter atozreferrals = null;

		View view = inflater.inflate(R.layout.activity_referrals, null);
		order_flag =  getArguments().getInt("order_flag",-1);
		rp_id = getArguments().getInt("rp_id", 0);
		ListView lv_referralslist = (ListView) view.findViewById(R.id.lv_referralslist);
		db = new DBHelper(cxt);

		// Flags below -1 also skip loading, leave atozreferrals null and fall through to the
		// no-data branch below.
		if (order_flag > -1) {
			if (order_flag == 0) {
					// Only letters with at least one referral get a
					// section, headed by the upper-case letter.
					for (int i = 'a'; i <= 'z'; i++) {
						// Each lowercase letter is queried separately. Letters with no referrals
						// add no section.
						search = (char) i;
						List<NewReferrel> referral_list = db.aZReferredByRP(search,
								rp_id);
						if (referral_list.size() > 0) {
							// Adds up the rows of every section. atozreferrals ends up holding
							// only the last non-empty letter's adapter.
							count += referral_list.size();
							atozreferrals = new ListAtoZReferralsAdapter(
									referral_list);
							adapter.addSection(String.valueOf(search)
									.toUpperCase(), atozreferrals);
							// The same sectioned adapter is set again after each section is added.
							// The final call shows every section.
							lv_referralslist.setAdapter(adapter);
						}
					}
			} else {
				// The flat list's adapter is created even for an empty result. Then the check
				// below skips the total, and the text view keeps its layout text.
				List<NewReferrel> referral_list = db.getAllReferredByRP(order_flag, rp_id);
				atozreferrals = new ListAtoZReferralsAdapter(referral_list);
				lv_referralslist.setAdapter(atozreferrals);
				count = referral_list.size();
			}
					
			dataExist = "Total:";
			noDataExist = "No active referral!!";
		}
		TextView total_referred = (TextView) view.findViewById(R.id.total_referred);
		// A null adapter means no letter matched or loading was skipped. With a non-null adapter,
		// the total is shown only if that adapter has rows. In A–Z mode that is always true,
		// because only non-empty lists get an adapter.
		if (atozreferrals != null) {
			if (atozreferrals.getCount() > 0) {
				total_referred.setText(dataExist + count);
			}
		} else {

			total_referred.setText(noDataExist);
		}
		return view;
	}

	private class ListAtoZReferralsAdapter extends BaseAdapter {

		List<NewReferrel> referredList;
		/**
		 * Initialised when the adapter is constructed, so cxt must already be set by onAttach.
		 */
		private LayoutInflater inflater=(LayoutInflater)cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public ListAtoZReferralsAdapter(List<NewReferrel> referredList) {
			this.referredList=referredList;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Reuses the recycled row when the ListView supplies one and inflates only otherwise.
			if (vi == null)
				vi = inflater.inflate(R.layout.listatozreferrals_item, parent, false);
			
            TextView tv_name = (TextView) vi.findViewById(R.id.tv_atozreferrals_itemname);
            TextView tv_email = (TextView) vi.findViewById(R.id.tv_atozreferrals_itememail);
            ImageView view = (ImageView) vi.findViewById(R.id.tv_atozreferrals_itemstatus);
            TextView tv_phone = (TextView) vi.findViewById(R.id.tv_atozreferrals_itemphone); 
            TextView tv_date = (TextView) vi.findViewById(R.id.tv_atozreferrals_itemdate); 
            
            tv_name.setText(referredList.get(position).getName());
            tv_email.setText(referredList.get(position).getEmail());
            tv_phone.setText(referredList.get(position).getPhn_no());
            tv_date.setText(referredList.get(position).getDate());
            
            
            LinearLayout ll_atozreferralsrow=(LinearLayout) vi.findViewById(R.id.ll_atozreferralsrow);
            ll_atozreferralsrow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					List<NewReferrel> templist=new ArrayList<NewReferrel>();
					// Fetches the full record by id and uses its first element. An empty result
					// would make get(0) throw.
					templist=db.getAllReferredById(referredList.get(position).getId());
					Intent dtl_in=new Intent(cxt, ReferredDetailsActivity.class);
					dtl_in.putExtra("id", templist.get(0).getId());
					dtl_in.putExtra("name",  templist.get(0).getName());
					dtl_in.putExtra("phn",  templist.get(0).getPhn_no());
					dtl_in.putExtra("email",  templist.get(0).getEmail());
					dtl_in.putExtra("notes",  templist.get(0).getNotes());
					dtl_in.putExtra("card_no",  templist.get(0).getCard_no());
					dtl_in.putExtra("join_date",  templist.get(0).getDate());
					dtl_in.putExtra("status",  templist.get(0).getIs_client());
					dtl_in.putExtra("rp_id",  templist.get(0).getRp_id());
					dtl_in.putExtra("rp_name",  templist.get(0).getRp_name());
					dtl_in.putExtra("category",  templist.get(0).getCategory());
                    dtl_in.putExtra("projectedAmount",  templist.get(0).getProjectedAmount());
					dtl_in.putExtra("tag",  templist.get(0).getTag());
					cxt.startActivity(dtl_in);	
				}
			});

			
            return vi;
		}
	}
}
