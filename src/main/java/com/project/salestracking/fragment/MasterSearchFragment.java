/*
 * Runs a search over the local database and shows the matches in a list split into one section per
 * source table, with each row opening the matching details screen. onCreate reads the search
 * string from the arguments, fetches the results and collects the distinct table names.
 * onCreateView then relies on those two lists to build the sections. The fragment lifecycle runs
 * onCreate before onCreateView, so both lists are ready when the view is built.
 */
package com.project.salestracking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.activity.ReferralPartnerDetailsActivity;
import com.project.salestracking.activity.ReferredDetailsActivity;
import com.project.salestracking.activity.TaskDetailsActivity;
import com.project.salestracking.adapter.SeparatedListAdapter;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.MasterSearch;

import java.util.ArrayList;
import java.util.List;

public class MasterSearchFragment extends Fragment{

	/**
	 * Table names compared against each result's getTablename() to choose a section heading.
	 */
	private static String REFERRAL_PARTNERS = "referral_partner";
	private static String REFERRALS = "referred";
	private static String TASK = "task";
	/**
	 * Distinct table names in the order they first appear in searchlist, so sections follow result
	 * order rather than a fixed order.
	 */
	private ArrayList<String> headerlist=new ArrayList<String>();

	private DBHelper db;
	private List<MasterSearch> searchlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String searchStr = "";
		db = new DBHelper(getActivity());
		// getArguments() must not be null here. If the key is absent, the empty initial value of
		// searchStr is passed to the query unchanged.
		if (getArguments().containsKey("SEARCH_STR")) {
			searchStr = getArguments().getString("SEARCH_STR");
		}
		searchlist = db.getMasterSearchResult(searchStr);
		// Keeps each table name once. For example, results from tables referred, task, referred
		// give headerlist [referred, task].
		for (int i = 0; i < searchlist.size(); i++) {
			if (!headerlist.contains( searchlist.get(i).getTablename()))

				headerlist.add( searchlist.get(i).getTablename());
		}

		Log.v("header---", headerlist.toString()+"///"+searchlist.size());


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dashfragmentlayout, null);
		ListView dashlist=(ListView)view.findViewById(R.id.dashlist);
		SeparatedListAdapter sep_list=new SeparatedListAdapter(getActivity());

		// Each header scans the whole result list, so rows keep their query order within a
		// section. Sections are built as header count times result count.
		for (int i=0;i<headerlist.size();i++) {
			String headerName = "";
			ArrayList<MasterSearch> search_grp_list=new ArrayList<MasterSearch>();
			for (int k=0;k<searchlist.size();k++) {
				if (searchlist.get(k).getTablename().equals(headerlist.get(i))) {
					search_grp_list.add(searchlist.get(k));
				}
			}

			// A table name other than the three known ones leaves headerName empty, and its
			// section is still added with that heading.
			if (headerlist.get(i).equals(REFERRAL_PARTNERS)) {
				headerName = "Referral Partners";
			} else if (headerlist.get(i).equals(REFERRALS)) {
				headerName = "Referrals";
			} else if (headerlist.get(i).equals(TASK)) {
				headerName = "Task";
			}
			sep_list.addSection(headerName, new MasterSearchAdapter(search_grp_list));
		}
		dashlist.setAdapter(sep_list);
		return view;
	}

	/**
	 * Shows one section's results. It keeps the list reference passed in rather than a copy.
	 */
	private class MasterSearchAdapter extends BaseAdapter {

		private ArrayList<MasterSearch> search_grp_list=new ArrayList<MasterSearch>();

		public MasterSearchAdapter(ArrayList<MasterSearch> search_grp_list) {
			this.search_grp_list=search_grp_list;
		}

		@Override
		public int getCount() {
			return search_grp_list.size();
		}

		/**
		 * Returns the position itself, not the MasterSearch record.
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
			// A new row is inflated on every call, and convertView is never reused.
			LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = vi.inflate(R.layout.mastersearchadapter, parent,false);
			RelativeLayout ll_homerow=(RelativeLayout)row.findViewById(R.id.ll_homerow);
			TextView tv_searchtitle=(TextView)row.findViewById(R.id.tv_searchtitle);
			TextView tv_searchitem=(TextView)row.findViewById(R.id.tv_searchitem);

			// Name and title go to the title text, and the other non-null fields go to the detail
			// text in this fixed order. Each part gets a leading newline that trim() removes at
			// the end. For example, name "A" and phone "1" give title "A" and detail "1". A tag
			// equal to "na" is left out.
			String strtitle="",str="";
            if(search_grp_list.get(position).getName()!=null){
                strtitle += "\n" + search_grp_list.get(position).getName();
            }
            if(search_grp_list.get(position).getPhnno()!=null){
                str += "\n" + search_grp_list.get(position).getPhnno();
            }
            if(search_grp_list.get(position).getEmail()!=null){
                str += "\n" + search_grp_list.get(position).getEmail();
            }
            if(search_grp_list.get(position).getNotes()!=null){
                str += "\n" + search_grp_list.get(position).getNotes();
            }
            if(search_grp_list.get(position).getTag()!=null && !search_grp_list.get(position).getTag().equals("na")){
                str += "\n" + search_grp_list.get(position).getTag();
            }
            if(search_grp_list.get(position).getMetakey()!=null){
                str += "\n" + search_grp_list.get(position).getMetakey();
            }
            if(search_grp_list.get(position).getMetavalue()!=null){
                str += "\n" + search_grp_list.get(position).getMetavalue();
            }
            if(search_grp_list.get(position).getTitle()!=null){
                strtitle += "\n" + search_grp_list.get(position).getTitle();
            }
            if(search_grp_list.get(position).getTime()!=null){
                str += "\n" + search_grp_list.get(position).getTime();
            }
            if(search_grp_list.get(position).getAddtag()!=null){
                str += "\n" + search_grp_list.get(position).getAddtag();
            }

			tv_searchtitle.setText(strtitle.trim());
			tv_searchitem.setText(str.trim());
			// A row with a name opens partner or referral details, chosen by table name; a named
			// row from any other table does nothing. A row without a name but with a title opens
			// task details, passing getTime() as "date".
			ll_homerow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(search_grp_list.get(position).getName()!=null)
					{
						if(search_grp_list.get(position).getTablename().equals("referral_partner")){
							Intent dtl_in=new Intent(getActivity(), ReferralPartnerDetailsActivity.class);
							int id = 0;
							// If the id text cannot be parsed, id stays 0 and 0 is still sent as
							// the "id" extra.
							try {
								id = Integer.parseInt(search_grp_list.get(position).getId());
							} catch (Exception e) {
							}
							dtl_in.putExtra("id", id);
							getActivity().startActivity(dtl_in);
						}else if(search_grp_list.get(position).getTablename().equals("referred")){
							Intent dtl_in=new Intent(getActivity(), ReferredDetailsActivity.class);
							int id = 0;
							try {
								id = Integer.parseInt(search_grp_list.get(position).getId());
							} catch (Exception e) {
							}
							dtl_in.putExtra("id", id);
							getActivity().startActivity(dtl_in);
						}

					}else if(search_grp_list.get(position).getTitle()!=null){

						Intent dtl_task=new Intent(getActivity(), TaskDetailsActivity.class);
						dtl_task.putExtra("id", Integer.parseInt(search_grp_list.get(position).getId()));
						dtl_task.putExtra("title", search_grp_list.get(position).getTitle());
						dtl_task.putExtra("date", search_grp_list.get(position).getTime());
						getActivity().startActivity(dtl_task);
					}
				}
			});


			return row;
		}

	}

}
