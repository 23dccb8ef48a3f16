/*
 * Lists contacts of one kind so the user can pick the person a follow-up task is about. onCreate
 * reads the "key", "taskLabel" and optional "SEARCH_STR" arguments. When TaskCreateActivity is the
 * host, it hands that activity the key and label, then loads the matching contacts and prepares a
 * date-time picker. Tapping a row stores that contact's name in person_name and opens the picker.
 * When a date and time are set, the listener formats them and opens a FollowupDialog with the
 * name, the time and the task label.
 */
package com.project.salestracking.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.project.salestracking.R;
import com.project.salestracking.activity.TaskCreateActivity;
import com.project.salestracking.common.CustomDateTimePicker;
import com.project.salestracking.common.FollowupDialog;
import com.project.salestracking.sqlitehelper.AllContact;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FollowUpFragment extends SherlockFragment {
	/**
	 * Created once in onCreate and shown again on every row tap.
	 */
	private CustomDateTimePicker custom;
	private String person_name = "";
	private DBHelper db;
	/**
	 * Loaded once in onCreate; the adapter reads it for both its count and its rows.
	 */
	private List<AllContact> conatctlist ;
	String taskLabel = "" ;
	@Override
	@SuppressLint("NewApi") 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar action = ((SherlockFragmentActivity)getActivity()).getSupportActionBar();
		action.show();
		action.setHomeButtonEnabled(true);
		this.setHasOptionsMenu(true);
		action.setTitle("Select Contact");
		db = new DBHelper(getActivity());
		// Requires arguments holding "key"; "taskLabel" is read the same way and may come back
		// null.
		String key = getArguments().getString("key");
		taskLabel = getArguments().getString("taskLabel");
		String searchStr = "";
		if(getArguments().containsKey("SEARCH_STR"))
			searchStr = getArguments().getString("SEARCH_STR");
		
		// Checks the host by its simple class name before casting, so any other host skips these
		// calls.
		if(getActivity().getClass().getSimpleName().equals("TaskCreateActivity")){
			((TaskCreateActivity)getActivity()).setType(key);
			((TaskCreateActivity)getActivity()).setTaskLabel(taskLabel);
		}
		
		// searchStr stays empty when no SEARCH_STR argument was given.
		conatctlist = db.getAllContactList(key, searchStr);

		custom = new CustomDateTimePicker(getActivity(),
				new CustomDateTimePicker.ICustomDateTimeListener() {

					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber, int date,
							String weekDayFullName, String weekDayShortName,
							int hour24, int hour12, int min, int sec,
							String AM_PM) {
						
						// Adds 1 because the picker's month is zero-based.
						monthNumber = monthNumber+1;
						// Day and month are padded only for 1 to 9, while hour, minute and second
						// are padded for any value under 10. For example, month 2, day 5 and
						// 9:07:03 become "year-03-05 09:07:03".
						String newdate = (date>0)&&(date<10)?"0"+date:date+"";
						String mnth = (monthNumber>0)&&(monthNumber<10)?"0"+monthNumber : monthNumber+"";
						String newhour = (hour24<10)?"0"+hour24:hour24+"";
						String newmin = (min<10)?"0"+min:min+"";
						String newsec = (sec<10)?"0"+sec:sec+"";
						
						String eventtime = year+"-"+mnth+"-"+newdate+" "+newhour+":"+newmin+":"+newsec;
						// person_name is read when the time is set, so it holds the name of the
						// row tapped last.
						FollowupDialog followdialog = new FollowupDialog(
								getActivity(), person_name, eventtime,taskLabel);
						
						followdialog.show();
					}

					@Override
					public void onCancel() {

					}
				});
		// Show the time in 12-hour format with AM/PM
		custom.set24HourFormat(false);
		// Open the picker at the current date and time
		custom.setDate(Calendar.getInstance());

		
	}
	
	  	@SuppressLint("NewApi")
		@Override
		  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		        super.onCreateOptionsMenu(menu, inflater);
		        // The search menu is added only when TaskCreateActivity hosts the fragment; the
		        // search view takes its searchable configuration from that activity's component.
		        if(getActivity().getClass().getSimpleName().equals("TaskCreateActivity")){
		        inflater.inflate(R.menu.followupaction, menu);
		        SearchManager searchManager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);
	        	SearchView searchView = (SearchView) menu.findItem(R.id.actionsearch).getActionView();
				searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		}
	  	}

		@Override
	  	  public boolean onOptionsItemSelected(MenuItem item) {
			// No items are handled here; selection passes to the superclass.
			return super.onOptionsItemSelected(item);
	  	  }

		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vi  = inflater.inflate(R.layout.followupfragment, null);
		FollowUpAdapter adapter = new FollowUpAdapter();
		ListView lv_followup = (ListView) vi.findViewById(R.id.lv_followup);
		lv_followup.setAdapter(adapter);
		return vi;
	}
	private class FollowUpAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return conatctlist.size();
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
			// Inflates a fresh row on each call rather than reusing vi.
			vi = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.followupadapter, parent, false);
			
			TextView tv_followup_name = (TextView)vi.findViewById(R.id.tv_followup_name);
			TextView tv_followup_email = (TextView)vi.findViewById(R.id.tv_followup_email);
			TextView tv_followup_phno = (TextView)vi.findViewById(R.id.tv_followup_phno);
			
			tv_followup_name.setText(conatctlist.get(position).getName());
			tv_followup_email.setText(conatctlist.get(position).getEmail());
			tv_followup_phno.setText(conatctlist.get(position).getPhone_number());
			
			RelativeLayout followup_rel = (RelativeLayout) vi.findViewById(R.id.followup_rel);
			followup_rel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The name must be stored before the picker opens, because onSet reads it
					// later to build the dialog.
					person_name = conatctlist.get(position).getName();
						custom.showDialog();
						Log.i("person_name", person_name+"---"+getActivity()+"--");
				}
			});
			
			return vi;
		}
		
	}
	

}
