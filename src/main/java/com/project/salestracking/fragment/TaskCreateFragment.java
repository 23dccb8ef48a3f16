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

// Lets the user choose the kind of task: a follow-up, or a card/gift to send later
public class TaskCreateFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.taskcreatefragment, null);
		LinearLayout layout_followup = (LinearLayout) view.findViewById(R.id.layout_followup);
		LinearLayout layout_sendlater = (LinearLayout) view.findViewById(R.id.layout_sendlater);

		layout_followup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callToMiddleFragment("followup");
			}
		});
		layout_sendlater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callToMiddleFragment("schedulelater");
			}
		});
		return view;
	}

	// taskLabel is one of the two labels FollowupDialog knows
	private void callToMiddleFragment(String taskLabel) {
		Bundle bundle = new Bundle();
		bundle.putString("taskLabel", taskLabel);
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragment = new FollowupMiddleFragment();
		fragment.setArguments(bundle);
		// The back-stack entry lets Back return to this choice.
		transaction.replace(R.id.activitycreatetask, fragment);
		transaction.addToBackStack("");
		transaction.commit();
	}
}
