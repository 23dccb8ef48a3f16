/*
 * Drives the four report screens end to end under Robolectric. Each test seeds partners and
 * referrals through the ReportRulesTest helpers and DBHelper, then opens Home -> Reports -> one
 * report through report() and tap(). It then reads what the screen shows: tile counts through
 * counts(), per-partner splits through sections() after the partner menu item, and a filtered view
 * after byDate() has driven the date dialog and its pickers. Each reader idles the main looper
 * before it looks at views, so queued UI work has run.
 */
package com.project.salestracking;

import static java.util.Arrays.asList;
import static com.project.salestracking.ReportRulesTest.partner;
import static com.project.salestracking.ReportRulesTest.referral;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Jobs 17-20: the four reports, reached from Home -> Reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * Built on the test application context, so the rows it writes are the ones the launched
	 * screens read.
	 */
	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	@Test
	public void receivedVsAwardedCountsByPartnerAndByDate() throws Exception {
		int ann = partner("Ann"), bob = partner("Bob");
		referral(ann, "Rita", "Received", "2024-03-05 10:00:00");
		referral(ann, "Carl", "Negotiation", "2024-04-02 10:00:00");
		referral(ann, "Walt", "Awarded", "2024-03-20 10:00:00");
		referral(bob, "Sam", "Scheduled", "2024-03-10 10:00:00");
		referral(bob, "Nora", "Not Awarded", "2024-03-11 10:00:00");
		referral(bob, "Vera", "Awarded", "2024-02-10 10:00:00");
		Activity report = report(0);
		// Received 3 = Rita (Received), Carl (Negotiation) and Sam (Scheduled); awarded 2 = Walt
		// and Vera; Nora, Not Awarded, is in neither tile.
		assertEquals("3/2", counts(report, R.id.received_no, R.id.awarded_no));

		report.findViewById(R.id.rl_received).performClick();
		Activity received = FreshInstall.next(report);
		// The list behind the received tile holds the same three referrals.
		assertEquals(asList("Carl", "Rita", "Sam"), names(received, R.id.activeref_list));
		opensDetails(received);

		shadowOf(report).clickMenuItem(R.id.action_partner1);
		// Ann has Rita and Carl received and Walt awarded (2/1); Bob has Sam received and Vera
		// awarded (1/1).
		assertEquals(asList("Ann 2/1", "Bob 1/1"), sections(report, R.id.received_no, R.id.awarded_no));
		byDate(report, "2024-03-01", "2024-03-31");
		// Only March 2024 counts: Rita and Sam received, Walt awarded; Carl (April) and Vera
		// (February) drop out, giving 2/1.
		assertEquals("2/1", counts(report, R.id.received_no, R.id.awarded_no));
	}

	@Test
	public void rewardsPaidVsNotPaidCountsByPartnerAndByDate() throws Exception {
		int ann = partner("Ann"), bob = partner("Bob");
		// Marking Walt's reward as given makes him paid; awarded referrals without this call stay
		// not paid.
		db.awardGivenFromDetails(referral(ann, "Walt", "Awarded", "2024-03-20 10:00:00"), now());
		referral(ann, "Vera", "Awarded", "2024-03-22 10:00:00");
		referral(ann, "Ivy", "Awarded", "2024-03-25 10:00:00");
		db.awardGivenFromDetails(referral(bob, "Nils", "Awarded", "2024-01-15 10:00:00"), now());
		referral(bob, "Olga", "Awarded", "2024-05-01 10:00:00");
		referral(bob, "Rita", "Received", "2024-03-05 10:00:00");
		Activity report = report(1);
		// Paid 2 = Walt and Nils, not paid 3 = Vera, Ivy and Olga; Rita is only Received, so she
		// is in neither count.
		assertEquals("2/3", counts(report, R.id.paid_no, R.id.notpaid_no));

		report.findViewById(R.id.rl_notpaid).performClick();
		Activity notPaid = FreshInstall.next(report);
		assertEquals(asList("Ivy", "Olga", "Vera"), names(notPaid, R.id.activeref_list));
		opensDetails(notPaid);

		shadowOf(report).clickMenuItem(R.id.action_partner1);
		// Ann 1/2 (Walt / Vera, Ivy), Bob 1/1 (Nils / Olga).
		assertEquals(asList("Ann 1/2", "Bob 1/1"), sections(report, R.id.paid_no, R.id.notpaid_no));
		byDate(report, "2024-03-01", "2024-03-31");
		// In March only Walt is paid and Vera and Ivy are not; Nils (January) and Olga (May) fall
		// outside the range.
		assertEquals("1/2", counts(report, R.id.paid_no, R.id.notpaid_no));
	}

	@Test
	public void inactivePartnersHadNoReferralThisMonth() throws Exception {
		int ann = partner("Ann");
		partner("Bob");
		int cleo = partner("Cleo");
		// Ann refers this month, Cleo's only referral dates from 2000 and Bob has none, so Bob and
		// Cleo are the inactive two.
		referral(ann, "Rita", "Received", now());
		referral(cleo, "Sam", "Received", "2000-01-01 10:00:00");
		Activity inactive = report(2);
		assertEquals("Total: 2", text(inactive, R.id.total_referred));
		assertEquals(asList("Bob", "Cleo"), names(inactive, R.id.lv_referralslist));

		// The first row's name is read before the tap, so the details screen is checked against
		// whichever partner the list happened to put first.
		String first = text(((ListView) inactive.findViewById(R.id.lv_referralslist)).getChildAt(0),
				R.id.tv_atozreferrals_itemname);
		Activity details = tap(inactive, R.id.lv_referralslist, R.id.ll_atozreferralspartnerrow, 0);
		assertEquals(first, text(details, R.id.r_name));
	}

	@Test
	public void projectAmountsSumThePartnersClientsPerWindow() throws Exception {
		int ann = partner("Ann"), bob = partner("Bob");
		// Ann's amounts sit 0, 3, 9 and 13 months back: the current month holds only 100, six
		// months adds Sam (300), twelve months adds Walt (700), and Vera falls outside every
		// window.
		client(ann, "Rita", 100, 0);
		client(ann, "Sam", 200, -3);
		client(ann, "Walt", 400, -9);
		client(ann, "Vera", 800, -13);
		// Carl is in Negotiation, not Awarded, so his 50 this month stays out of Ann's
		// current-month 100.
		db.updateProjectedAmount(referral(ann, "Carl", "Negotiation", now()), 50);
		client(bob, "Olga", 30, 0);
		Activity partners = report(3);
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) partners.findViewById(R.id.lv_referralslist);
		// One row per partner with clients: Ann and Bob.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Ann", text(list.getChildAt(0), R.id.projectamount_itemname));

		Activity sums = tap(partners, R.id.lv_referralslist, R.id.rl_projectamount, 0);
		assertEquals("Ann has totaled $100.00 in the current month.", text(sums, R.id.projectamount));
		shadowOf(sums).clickMenuItem(R.id.pastsixmonth);
		assertEquals("Ann has totaled $300.00 in the last six months.", text(sums, R.id.projectamount));
		shadowOf(sums).clickMenuItem(R.id.pasttwelvemonth);
		assertEquals("Ann has totaled $700.00 in the last twelve months.", text(sums, R.id.projectamount));
		shadowOf(sums).clickMenuItem(R.id.currentmonth);
		// Switching back to the current month restores the first figure.
		assertEquals("Ann has totaled $100.00 in the current month.", text(sums, R.id.projectamount));
	}

	/**
	 * Creates an Awarded referral dated the given number of months from now (negative goes back)
	 * and sets its projected amount; the date uses the same text format as the fixed dates above.
	 */
	private void client(int rp, String name, int amount, int months) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.MONTH, months);
		String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date.getTime());
		db.updateProjectedAmount(referral(rp, name, "Awarded", day), amount);
	}

	/**
	 * Today's date-time from Util, so the seeded rows fall in the current month.
	 */
	private String now() {
		return Util.datetimewithyearoftoday();
	}

	// Home -> Reports -> the report in this row.
	private Activity report(int row) throws Exception {
		// Home row 3 opens Reports; as these tests use them, row 0 is received/awarded, 1 paid/not
		// paid, 2 inactive partners and 3 project amounts.
		Activity reports = tap(FreshInstall.launch(), R.id.lv_home, R.id.ll_homerow, 3);
		return tap(reports, R.id.lv_home, R.id.ll_homerow, row);
	}

	private Activity tap(Activity screen, int list, int row, int position) throws Exception {
		// Runs queued main-thread work first, so the list has built its rows before getChildAt,
		// which only sees children that exist.
		ShadowLooper.idleMainLooper();
		((ListView) screen.findViewById(list)).getChildAt(position).findViewById(row).performClick();
		// Picks up the screen the click started.
		return FreshInstall.next(screen);
	}

	// A referral row opens the details of the referral it shows.
	private void opensDetails(Activity referrals) throws Exception {
		// The name is captured before tapping, for the same reason as in the inactive-partner
		// test.
		String first = text(((ListView) referrals.findViewById(R.id.activeref_list)).getChildAt(0),
				R.id.tv_atozreferrals_itemname);
		Activity details = tap(referrals, R.id.activeref_list, R.id.ll_atozreferralsrow, 0);
		assertEquals(first, text(details, R.id.r_name));
	}

	// Menu "By Date": the start and end are picked in the date picker each field opens.
	private void byDate(Activity report, String start, String end) {
		shadowOf(report).clickMenuItem(R.id.action_date1);
		Dialog dates = ShadowDialog.getLatestDialog();
		// touching the end field first leaves OK off while the start is empty
		touch(dates.findViewById(R.id.et_enddate));
		// Closes the picker that touching the end field opened, so the end stays empty.
		ShadowDialog.getLatestDialog().cancel();
		assertFalse(dates.findViewById(R.id.rl_ok).isEnabled());
		pick(dates.findViewById(R.id.et_startdate), start);
		pick(dates.findViewById(R.id.et_enddate), end);
		assertTrue(dates.findViewById(R.id.rl_ok).isEnabled());
		dates.findViewById(R.id.rl_ok).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void pick(View field, String day) {
		touch(field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] ymd = day.split("-");
		// DatePickerDialog months are zero-based, so "2024-03-01" becomes updateDate(2024, 2, 1).
		picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The picked date comes back into the field as the same yyyy-MM-dd text.
		assertEquals(day, ((TextView) field).getText().toString());
	}

	private void touch(View field) {
		// A single ACTION_DOWN at (0,0) is enough for the date fields to open their picker; obtain
		// takes down time, event time, action, x, y and meta state.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private String counts(Activity report, int first, int second) {
		ShadowLooper.idleMainLooper();
		View tiles = report.findViewById(R.id.activity_main_content_fragment);
		// Both tiles come from the main content fragment and are joined as "first/second", e.g.
		// "3/2".
		return text(tiles, first) + "/" + text(tiles, second);
	}

	// Each partner section as "header first/second".
	private List<String> sections(Activity report, int first, int second) {
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) report.findViewById(R.id.activeref_list);
		List<String> shown = new ArrayList<String>();
		// Rows alternate a partner header and that partner's counts row, so i steps by 2; the i +
		// 1 bound skips a header with no row after it.
		for (int i = 0; i + 1 < list.getChildCount(); i += 2)
			shown.add(text(list.getChildAt(i), R.id.list_header_title) + " "
					+ text(list.getChildAt(i + 1), first) + "/" + text(list.getChildAt(i + 1), second));
		return shown;
	}

	// The names the list shows, sorted (the queries give no order).
	private List<String> names(Activity screen, int list) {
		ShadowLooper.idleMainLooper();
		ListView rows = (ListView) screen.findViewById(list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++)
			shown.add(text(rows.getChildAt(i), R.id.tv_atozreferrals_itemname));
		Collections.sort(shown);
		return shown;
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
