/*
 * Offers two choices, referrals or referral partners. A tap replaces the activitycreatetask
 * container with a FollowUpFragment, whose arguments carry the chosen "key" and the task label
 * this fragment received. Each transaction is added to the back stack, so Back returns to this
 * chooser.
 */
package com.project.salestracking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.project.salestracking.R;
import com.project.salestracking.activity.TaskCreateActivity;

// Lets the user choose the contact type for a follow-up task
public class FollowupMiddleFragment extends SherlockFragment {
	String taskLabel;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Read in onCreate so the click listeners can pass it on unchanged.
	        taskLabel = getArguments().getString("taskLabel");
	    }
	/**
	 * Sets the title once the activity exists; the cast means any host other than
	 * TaskCreateActivity throws a ClassCastException.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TaskCreateActivity)getActivity()).action.setTitle("Select Type");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.followupmiddlefragment,null);
			LinearLayout layout_referrals = (LinearLayout)view.findViewById(R.id.layout_referrals);
			LinearLayout layout_referralpartner = (LinearLayout)view.findViewById(R.id.layout_referralpartner);
			
			layout_referrals.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Bundle bundle = new Bundle();
						// FollowUpFragment passes this key to getAllContactList to pick which
						// contacts to list; the partner option below sends "referral_partner"
						// instead.
						bundle.putString("key", "referrals");
						bundle.putString("taskLabel", taskLabel);
						FragmentManager manager = getActivity().getSupportFragmentManager();
						FragmentTransaction transaction = manager.beginTransaction();
						Fragment fragment = new FollowUpFragment();
						fragment.setArguments(bundle);
						transaction.replace(R.id.activitycreatetask, fragment);
						// Putting the transaction on the back stack lets Back bring this chooser
						// back.
						transaction.addToBackStack("");
						transaction.commit();
				}
			});
			layout_referralpartner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("key", "referral_partner");
						bundle.putString("taskLabel", taskLabel);
						FragmentManager manager = getActivity().getSupportFragmentManager();
						FragmentTransaction transaction = manager.beginTransaction();
						Fragment fragment = new FollowUpFragment();
						fragment.setArguments(bundle);
						transaction.replace(R.id.activitycreatetask, fragment);
						transaction.addToBackStack("");
						transaction.commit();
				}
			});
		
		return view;
	}
}
