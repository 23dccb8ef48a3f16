/*
 * Covers creating tasks, the task lists and task editing, plus the DBHelper task and contact
 * queries. The UI tests seed partners and referrals through the helpers below, move between
 * screens with tap() and click(), and set a fixed date-time through pickTime(). They then check
 * both the stored task row and the calendar event insert recorded by Robolectric's content
 * resolver shadow. The query tests call DBHelper directly with a cutoff time, or with a contact
 * key and a name prefix.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.project.salestracking.activity.FollowupSearchResultActivity;
import com.project.salestracking.sqlitehelper.AllContact;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Jobs 21 (create a task) and 22 (task lists, details, edit), and the task and contact rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	@Test
	public void followUpWithPartnerStoresTaskAndCalendarEvent() throws Exception {
		partner("Bob");
		partner("Alice");
		// Home row 4 opens task creation.
		Activity create = tap(FreshInstall.launch(), R.id.lv_home, 4, R.id.ll_homerow);
		click(create, R.id.layout_followup);
		click(create, R.id.layout_referralpartner);
		ListView contacts = (ListView) create.findViewById(R.id.lv_followup);
		assertEquals(2, contacts.getAdapter().getCount());
		// Bob was created first and is listed first, so position 1 is Alice.
		assertEquals("Bob", text(contacts.getChildAt(0), R.id.tv_followup_name));
		contacts.getChildAt(1).findViewById(R.id.followup_rel).performClick();

		Dialog dialog = pickTime();
		assertEquals("Follow Up with: Alice", text(dialog.getWindow().getDecorView(), R.id.tv_person_name));
		// The chosen 09:07 is stored with seconds 00.
		assertEquals("Date: 2031-03-05 09:07:00", text(dialog.getWindow().getDecorView(), R.id.tv_datetime));
		((EditText) dialog.findViewById(R.id.edt_msg)).setText("Bring brochure");
		dialog.findViewById(R.id.rl_ok).performClick();

		// A cutoff far in the past makes showAllTask return every task at or after it.
		List<Task> tasks = db.showAllTask("2000-01-01 00:00:00");
		assertEquals(1, tasks.size());
		assertEquals("Follow Up with: Alice", tasks.get(0).getTitle());
		assertEquals("2031-03-05 09:07:00", tasks.get(0).getTime());
		assertEquals("Bring brochure", tasks.get(0).getDescription());
		// The first content-resolver insert is the calendar event for the new task.
		ContentValues event = shadowOf(create.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("Follow Up with: Alice", event.getAsString(CalendarContract.Events.TITLE));
		// DTSTART is the same wall-clock time parsed in the default time zone, as epoch
		// milliseconds.
		long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2031-03-05 09:07:00").getTime();
		assertEquals(start, (long) event.getAsLong(CalendarContract.Events.DTSTART));
	}

	@Test
	public void cardLaterForSearchedReferralStoresTask() throws Exception {
		int rp = partner("Dan");
		referral("Dana", rp);
		referral("Carl", rp);
		referral("Dave", rp);
		Activity create = tap(FreshInstall.launch(), R.id.lv_home, 4, R.id.ll_homerow);
		click(create, R.id.layout_sendlater);
		click(create, R.id.layout_referrals);
		assertEquals(3, ((ListView) create.findViewById(R.id.lv_followup)).getAdapter().getCount());
		// Delivers the query "da" straight to the search results screen.
		create.startActivity(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "da")
				.setClass(create, FollowupSearchResultActivity.class));
		Activity found = FreshInstall.next(create);
		ShadowLooper.idleMainLooper();
		ListView contacts = (ListView) found.findViewById(R.id.lv_followup);
		// Dana and Dave match "da"; Carl does not.
		assertEquals(2, contacts.getAdapter().getCount());
		assertEquals("Dana", text(contacts.getChildAt(0), R.id.tv_followup_name));
		contacts.getChildAt(1).findViewById(R.id.followup_rel).performClick();

		Dialog dialog = pickTime();
		assertEquals("Send Card/Gift to Dave", text(dialog.getWindow().getDecorView(), R.id.tv_person_name));
		// Card/gift tasks hide the message field.
		assertEquals(View.GONE, dialog.findViewById(R.id.edt_msg).getVisibility());
		dialog.findViewById(R.id.rl_ok).performClick();
		assertEquals("Send Card/Gift to Dave", db.showAllTask("2000-01-01 00:00:00").get(0).getTitle());
		assertEquals("Send Card/Gift to Dave", shadowOf(found.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(CalendarContract.Events.TITLE));
	}

	@Test
	public void pastTaskDetailsEditedIntoTheFuture() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// One minute ago: already past, and the newest of the past tasks.
		String justNow = f.format(new Date(now - 60000));
		db.createTask(new Task("Just done", "", "", justNow));
		db.createTask(new Task("Long ago", "", "", "2001-01-02 10:00:00"));
		db.createTask(new Task("Coming up", "", "", f.format(new Date(now + 3600000))));
		Activity dash = tap(FreshInstall.launch(), R.id.lv_home, 0, R.id.ll_homerow);
		// Dashboard row 3 opens the past tasks.
		Activity past = tap(dash, R.id.dashlist, 3, R.id.ll_homerow);
		ListView list = (ListView) past.findViewById(R.id.lv_home);
		// Coming up is an hour ahead, so only the two past tasks show, oldest first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Long ago", text(list.getChildAt(0), R.id.tv_listtitle));

		// Row 1 is the newer past task, "Just done".
		Activity details = tap(past, R.id.lv_home, 1, R.id.ll_tasklistrow);
		assertEquals("Just done", text(details.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(justNow, text(details.getWindow().getDecorView(), R.id.tv_date));
		shadowOf(details).clickMenuItem(R.id.action_edit);
		Activity edit = FreshInstall.next(details);
		((EditText) edit.findViewById(R.id.et_title)).setText("Done call");
		edit.findViewById(R.id.et_date).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 2 is March, so the field gets 2099-03-05.
		picker.updateDate(2099, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		edit.findViewById(R.id.btn_tasksave).performClick();

		details = FreshInstall.next(edit);
		assertEquals("Done call", text(details.getWindow().getDecorView(), R.id.tv_title));
		// After the edit the details show only the date, without a time.
		assertEquals("2099-03-05", text(details.getWindow().getDecorView(), R.id.tv_date));
		// With the cutoff at now, the edited task has moved from past to upcoming and comes after
		// Coming up in time order.
		assertEquals(Arrays.asList("Coming up", "Done call"), titles(db.showAllTask(f.format(new Date()))));
	}

	@Test
	public void tasksSplitAtTheGivenTime() {
		db.createTask(new Task("after", "", "", "2030-06-01 12:00:01"));
		db.createTask(new Task("at", "", "", "2030-06-01 12:00:00"));
		db.createTask(new Task("before", "", "", "2030-06-01 11:59:59"));
		db.createTask(new Task("unreadable", "", "", "next week"));
		String dt = "2030-06-01 12:00:00";
		// The task exactly at the cutoff counts as upcoming, and order follows time rather than
		// insertion order.
		assertEquals(Arrays.asList("at", "after"), titles(db.showAllTask(dt)));
		assertEquals(Arrays.asList("before"), titles(db.showAllPreviousTask(dt)));
		assertEquals(2, db.countActiveTask(dt));
		// The counts agree with the lists; the "next week" task is in neither a list nor a count.
		assertEquals(1, db.countPreviousTask(dt));
	}

	@Test
	public void contactListKeyPicksTableAndMatchesNameStart() {
		int rp = partner("Dan");
		referral("Dana", rp);
		referral("Odana", rp);
		// The key picks the table: "referrals" searches referrals and "referral_partner" searches
		// partners. Lowercase "da" matches names that start with it, including "Dana", so Odana is
		// left out.
		List<AllContact> referrals = db.getAllContactList("referrals", "da");
		assertEquals(1, referrals.size());
		assertEquals("Dana", referrals.get(0).getName());
		List<AllContact> partners = db.getAllContactList("referral_partner", "da");
		assertEquals(1, partners.size());
		assertEquals("Dan", partners.get(0).getName());
	}

	/** Sets 2031-03-05 09:07 on the open date-time picker, presses Set, returns the next dialog. */
	private static Dialog pickTime() {
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2031, 2, 5);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(9);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(7);
		picker.findViewById(R.id.rl_ok).performClick();
		Dialog next = ShadowDialog.getLatestDialog();
		// Set must lead to a different dialog that is showing: the one with the person and the
		// date.
		assertTrue(next != picker && next.isShowing());
		return next;
	}

	private int partner(String name) {
		Contact c = new Contact();
		c.setName(name);
		// The new row id comes back as a long.
		return (int) db.createReferralPartner(c);
	}

	private void referral(String name, int rp) {
		NewReferrel r = new NewReferrel();
		r.setName(name);
		r.setRp_id(rp);
		// Category Received and no date.
		r.setCategory("Received");
		db.createReferral(r);
	}

	private static Activity tap(Activity from, int listId, int row, int rowId) throws Exception {
		ShadowLooper.idleMainLooper();
		((ListView) from.findViewById(listId)).getChildAt(row).findViewById(rowId).performClick();
		return FreshInstall.next(from);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idles after the click, so the list the click fills has built its rows.
		ShadowLooper.idleMainLooper();
	}

	private static List<String> titles(List<Task> tasks) {
		List<String> titles = new ArrayList<String>();
		for (Task t : tasks)
			titles.add(t.getTitle());
		return titles;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
