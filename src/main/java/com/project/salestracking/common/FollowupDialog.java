/*
 * Shows a centred dialog for a follow-up or card/gift reminder about one person. On OK it saves a
 * task in the local database and adds a calendar event. The constructor sizes the window to 80% of
 * screen width and 60% of height. It builds the title from task_details and hides the message box
 * in "schedulelater" mode. The click handler expects datetime as "yyyy-MM-dd HH:mm:ss" and a
 * context that is an Activity.
 */
package com.project.salestracking.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.CalendarContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.Task;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FollowupDialog extends Dialog {

	private Context mContext;
	/**
	 * Set in the constructor and read by the click handler for both the task and the calendar
	 * event; it stays empty when task_details is neither recognised value.
	 */
	String title = "";

	public FollowupDialog(Context context, final String person_name,
			final String datetime, String task_details) {

		super(context);

		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mContext = context;

		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();
		final int height = displaymetrics.heightPixels;
		final int width = displaymetrics.widthPixels;

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

		setContentView(R.layout.followupdialog);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());

		// For example, on a 1080x1920 screen the dialog becomes 864 wide and 1152 tall.
		lp.width = (int) (width * .8);
		lp.height = (int) (height * .6);

		getWindow().setAttributes(lp);

		TextView tv_person_name = (TextView) findViewById(R.id.tv_person_name);
		TextView tv_datetime = (TextView) findViewById(R.id.tv_datetime);
		final TextView tv_details = (TextView) findViewById(R.id.tv_details);
		// Both views start visible and are hidden only in schedulelater mode.
		tv_details.setVisibility(View.VISIBLE);
		final EditText edt_msg = (EditText) findViewById(R.id.edt_msg);
		edt_msg.setVisibility(View.VISIBLE);
		RelativeLayout rl_ok = (RelativeLayout) findViewById(R.id.rl_ok);

		tv_datetime.setText("Date: " + datetime);

		// task_details must be non-null, because equals is called on it directly.
		if (task_details.equals("schedulelater")) {
			tv_details.setVisibility(View.GONE);
			edt_msg.setVisibility(View.GONE);
			title = "Send Card/Gift to " + person_name;
		} else if (task_details.equals("followup")) {
			title = "Follow Up with: " + person_name;
		}
		tv_person_name.setText(title);

		rl_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("EDITTEXT", edt_msg.getText().toString() + "__");
				DBHelper db = new DBHelper(mContext);
				// The task receives the title, an empty second field, the message text and the
				// unparsed datetime string.
				Task task = new Task(title, "", edt_msg.getText().toString(),
						datetime);
				db.createTask(task);
				/************** Add to Calender Code ****************/
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date date1 = null;
				try {
					date1 = formatter.parse(datetime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The event lasts two minutes: 120000 ms is added to the start, so a 10:00:00
				// start ends at 10:02:00.
				long startMillis = date1.getTime();
				Util util = new Util();
				// The cast requires mContext to be an Activity; any other Context throws
				// ClassCastException here.
				util.pushAppointmentsToCalender((Activity) mContext, title, CalendarContract.Events.STATUS_CONFIRMED,
						startMillis, startMillis + 120000L, true,
						false, edt_msg.getText().toString());
				// The dialog closes only after both the task insert and the calendar push have
				// run.
				dismiss();
			}
		});

	}
}
