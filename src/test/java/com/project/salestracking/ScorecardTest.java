/*
 * Checks the weekly scorecard end to end. Referrals are seeded with amounts and optional status
 * dates, the scorecard is opened from Home row 6, and its seven figures are compared with the
 * goals saved on the edit screen. Each goal edit goes through setGoals(), which replaces the
 * scorecard activity, so the test keeps using the returned instance. Event entry, reset and rename
 * go through the one dialog that enterInDialog() fills.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.TextView;

import com.project.salestracking.activity.WeeklyScorecardActivity;
import com.project.salestracking.common.SharedPreference;
import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferredMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScorecardTest {

	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	// Job 24: this week's counts against goals; edit goals (add, then update); change events;
	// reset; rename shown on the scorecard and on the Home row.
	@Test
	public void scorecardCountsWeekAgainstGoalsAndKeepsEdits() throws Exception {
		// old is two months back, outside this week, so Dee's sale and Eve's status date are not
		// counted.
		String now = Util.datetimewithyearoftoday(), old = Util.datetimeofPreviousMonths(2);
		referral("Ann", "Awarded", now, 300, null);
		referral("Bob", "Awarded", now, 200, null);
		referral("Cy", "Scheduled", now, 0, now);
		referral("Dee", "Awarded", old, 1000, null);
		referral("Eve", "Scheduled", now, 0, old);
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		HomeTest.clickRow(home, 6);
		WeeklyScorecardActivity card = (WeeklyScorecardActivity) FreshInstall.next(home);
		assertEquals("Weekly ScoreCard", card.getSupportActionBar().getTitle());
		// No event has been entered yet, so the events count is empty. Cy is the one appointment
		// (status dated now) against goal 0. Sales are 2 Awarded of the 4 referrals dated now
		// (50.00%), 300 + 200 = 500 in sales, goal 0 and 0 − 500 left.
		assertShows(card, "/0", "1/0", "2/4", "50.00%", "$ 500.00", "$ 0.00", "$ -500.00");

		card = setGoals(card, "5", "3", "2000");
		// Goals 5 and 3 become the denominators and 2,000 leaves 2,000 − 500 = 1,500; the sales
		// figure keeps 4, so it is not a goal.
		assertShows(card, "/5", "1/3", "2/4", "50.00%", "$ 500.00", "$ 2,000.00", "$ 1,500.00");
		// a goal left empty reads as 0
		card = setGoals(card, "6", "", "2000");
		assertEquals(Arrays.asList(6, 0, 2000), db.weeklyGoalData());

		card.findViewById(R.id.btn_changeevent).performClick();
		enterInDialog("4");
		assertEquals("4/6", text(card, R.id.tv_events));
		// The entered event is also stored in SharedPreference.
		assertEquals("4", new SharedPreference(card).readEvent());

		card.findViewById(R.id.btn_reset).performClick();
		// Reset zeroes the event, appointment and sales counts and clears the stored event, but
		// keeps the goals (6 and 0) and the 4.
		assertEquals("0/6", text(card, R.id.tv_events));
		assertEquals("0/0", text(card, R.id.tv_appointments));
		assertEquals("0/4", text(card, R.id.tv_salesclosed));
		assertEquals("", new SharedPreference(card).readEvent());

		shadowOf(card).clickMenuItem(R.id.action_edit);
		// The rename uses the same text dialog as event entry.
		enterInDialog("Team Week");
		assertEquals("Team Week", card.getSupportActionBar().getTitle());
		// back on the Home screen that opened the scorecard
		card.finish();
		// Resuming Home by hand makes it refresh, so row 6 picks up the new title.
		new Instrumentation().callActivityOnResume(home);
		ShadowLooper.idleMainLooper();
		assertEquals("Team Week", HomeTest.rowText(home, 6));
	}

	/**
	 * Seeds one referral without a partner. A non-null status adds a "statusdate" meta row; as Cy
	 * and Eve show, its date decides whether the referral counts as an appointment this week.
	 */
	private void referral(String name, String category, String date, int amount, String status) {
		NewReferrel r = new NewReferrel();
		r.setName(name);
		r.setCategory(category);
		r.setDate(date);
		// createReferral returns the new row id as a long; the int is reused for the amount and
		// the meta row.
		int id = (int) db.createReferral(r);
		db.updateProjectedAmount(id, amount);
		if (status != null) {
			ReferredMeta meta = new ReferredMeta();
			meta.setR_id(id);
			meta.setMetakey("statusdate");
			meta.setMetavalue(status);
			db.createReferredMeta(meta);
		}
	}

	// Edit goals -> Save, returning the scorecard the edit screen opens.
	private WeeklyScorecardActivity setGoals(Activity card, String events, String appoint,
			String sales) throws Exception {
		card.findViewById(R.id.btn_edit).performClick();
		Activity edit = FreshInstall.next(card);
		// Opening the editor finishes the old scorecard, so callers must continue with the
		// instance started by Save.
		assertTrue(card.isFinishing());
		((EditText) edit.findViewById(R.id.et_event)).setText(events);
		((EditText) edit.findViewById(R.id.et_appointment)).setText(appoint);
		((EditText) edit.findViewById(R.id.et_sales)).setText(sales);
		edit.findViewById(R.id.btn_set).performClick();
		return (WeeklyScorecardActivity) FreshInstall.next(edit);
	}

	// Types into the open dialog's field (OK stays off while it is empty), then OK.
	private void enterInDialog(String value) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog.findViewById(R.id.rl_ok).isEnabled());
		((EditText) dialog.findViewById(R.id.et_startdate)).setText(value);
		dialog.findViewById(R.id.rl_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Values match the seven fields by position, in the order listed here.
	 */
	private void assertShows(Activity card, String... values) {
		int[] ids = { R.id.tv_events, R.id.tv_appointments, R.id.tv_salesclosed,
				R.id.tv_closeratio, R.id.tv_avgsale, R.id.tv_salesgoal, R.id.tv_amountleft };
		for (int i = 0; i < ids.length; i++)
			assertEquals(values[i], text(card, ids[i]));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
