package com.project.salestracking.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date strings in the layouts the database and the details screens use, the install time read by
 * the trial check, and the calendar event added for a task.
 */
public class Util {

	// Install time of this package in ms, or 0 when the package manager does not know it.
	public long getAppFirstInstallTime(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	// Today as month/day, for example "03/05", the pattern the birthday reminders parse with.
	public static String datetimeoftoday() {
		return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(Calendar
				.getInstance().getTime());
	}

	// Now in the layout of referred.date, so that the two compare as text.
	public static String datetimewithyearoftoday() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				.format(Calendar.getInstance().getTime());
	}

	// Now less the given number of months, in the same layout.
	public static String datetimeofPreviousMonths(int months) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -months);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				.format(cal.getTime());
	}

	/**
	 * Inserts an event into the first calendar, and a reminder at the start when needReminder is
	 * set. Returns the new event's id.
	 */
	public long pushAppointmentsToCalender(Activity curActivity, String title,
			int status, long startDate, long endDate, boolean needReminder,
			boolean needMailService, String description) {
		ContentResolver cr = curActivity.getContentResolver();
		ContentValues event = new ContentValues();
		event.put(CalendarContract.Events.CALENDAR_ID, 1);
		event.put(CalendarContract.Events.TITLE, title);
		event.put(CalendarContract.Events.DESCRIPTION, description);
		event.put(CalendarContract.Events.DTSTART, startDate);
		event.put(CalendarContract.Events.DTEND, endDate);
		event.put(CalendarContract.Events.STATUS, status);
		event.put(CalendarContract.Events.HAS_ALARM, needReminder ? 1 : 0);
		event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
		Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, event);
		long eventID = Long.parseLong(eventUri.getLastPathSegment());
		if (needReminder) {
			ContentValues reminder = new ContentValues();
			reminder.put(CalendarContract.Reminders.EVENT_ID, eventID);
			reminder.put(CalendarContract.Reminders.MINUTES, 0);
			reminder.put(CalendarContract.Reminders.METHOD,
					CalendarContract.Reminders.METHOD_ALERT);
			cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
		}
		return eventID;
	}
}
