/*
 * Builds the dialog once in the constructor, so set24HourFormat and setDate can prime the pickers
 * before showDialog. OK reads both pickers into one Calendar and takes every argument for the
 * listener from it; cancel only dismisses the dialog and calls onCancel. Both buttons dismiss the
 * dialog before they call the listener, which must not be null.
 */
package com.project.salestracking.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.project.salestracking.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog with a date and a time picker. Set hands the chosen moment to the listener in its
 * parts: monthNumber counts from 0, hour24 is the hour of the day whichever way the picker shows
 * it, and sec is always 0.
 */
public class CustomDateTimePicker {

	private Dialog dialog;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private ICustomDateTimeListener iCustomDateTimeListener;

	public interface ICustomDateTimeListener {
		public void onSet(Dialog dialog, Calendar calendarSelected,
				Date dateSelected, int year, String monthFullName,
				String monthShortName, int monthNumber, int date,
				String weekDayFullName, String weekDayShortName, int hour24,
				int hour12, int min, int sec, String AM_PM);

		public void onCancel();
	}

	public CustomDateTimePicker(Activity activity,
			ICustomDateTimeListener customDateTimeListener) {
		iCustomDateTimeListener = customDateTimeListener;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdatetimepicker);
		datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		RelativeLayout rl_ok = (RelativeLayout) dialog.findViewById(R.id.rl_ok);
		RelativeLayout rl_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);

		rl_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getInstance starts at the current time; set overwrites the year through the
				// second, but the milliseconds are left as they are now.
				Calendar cal = Calendar.getInstance();
				cal.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
						timePicker.getCurrentMinute(), 0);
				// Calendar.HOUR gives 0 for twelve o'clock: 00:30 becomes 12 with "AM", and 12:15
				// becomes 12 with "PM".
				int hour12 = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
				dialog.dismiss();
				// The dialog passed along has already been dismissed.
				iCustomDateTimeListener.onSet(dialog, cal, cal.getTime(),
						cal.get(Calendar.YEAR), format(cal, "MMMM"), format(cal, "MMM"),
						cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
						format(cal, "EEEE"), format(cal, "EEE"),
						cal.get(Calendar.HOUR_OF_DAY), hour12, cal.get(Calendar.MINUTE),
						cal.get(Calendar.SECOND),
						cal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
			}
		});

		rl_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				iCustomDateTimeListener.onCancel();
			}
		});
	}

	/**
	 * Changes only how the picker shows hours; hour24 still reaches onSet as 0 to 23.
	 */
	public void set24HourFormat(boolean is24HourFormat) {
		timePicker.setIs24HourView(is24HourFormat);
	}

	public void setDate(Calendar calendar) {
		datePicker.updateDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// HOUR_OF_DAY because setCurrentHour takes 0 to 23 whichever display mode is set.
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public void showDialog() {
		dialog.show();
	}

	/**
	 * Month and weekday names follow the device's default locale.
	 */
	private static String format(Calendar cal, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(cal.getTime());
	}
}
