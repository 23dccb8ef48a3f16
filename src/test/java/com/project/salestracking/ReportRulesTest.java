/*
 * Checks the DBHelper counts, date windows, awards and weekly score that the reports and scorecard
 * read. The static partner and referral helpers save each referral as Received, then move it to
 * its category. For Awarded they also make it a client and record one award, so the rows look as
 * the screens leave them. pay and statusDate add payment and status-date meta on top, and the
 * count methods return referral ids in id order, which the list assertions compare.
 */
package com.project.salestracking;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferredMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The DBHelper rules the reports and the scorecard rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

	/**
	 * Shared date for partners, most referrals, payments and their awards.
	 */
	private static final String DAY = "2024-03-10 10:00:00";
	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	@Test
	public void receivedAwardedPaidAndNotPaidByCategoryAndPartner() {
		int ann = partner("Ann"), bob = partner("Bob");
		List<Integer> received = new ArrayList<Integer>();
		// These five categories together make up "received"; Not Awarded and Awarded fall outside
		// it.
		for (String category : new String[] { "Received", "Contacted", "Scheduled", "Sent Proposal", "Negotiation" })
			received.add(referral(ann, category, category, DAY));
		referral(ann, "Lost", "Not Awarded", DAY);
		int unpaid = referral(ann, "Unpaid", "Awarded", DAY);
		int paid = pay(referral(ann, "Paid", "Awarded", DAY));
		// paid, then no longer Awarded: neither awarded nor paid
		db.updateCategoryofReffered(pay(referral(ann, "Undone", "Awarded", DAY)), "Not Awarded");
		int bobs = referral(bob, "Bobs", "Awarded", DAY);

		assertEquals(received, db.countAllReceived());
		assertEquals(asList(unpaid, paid, bobs), db.countAllAwarded());
		assertEquals(asList(paid), db.countAllPaid());
		// Unpaid awarded referrals from both partners, in id order: Ann's unpaid, then Bob's.
		assertEquals(asList(unpaid, bobs), db.countNotPaid());
		assertEquals(received, db.countReceivedByRp(ann));
		assertEquals(asList(unpaid, paid), db.countAwardedByRp(ann));
		assertEquals(asList(paid), db.countPaidByRp(ann));
		assertEquals(asList(unpaid), db.countNotPaidByRp(ann));
		assertEquals(asList(bobs), db.countNotPaidByRp(bob));
		// Bob's only referral is Awarded, so he has nothing received.
		assertEquals(asList(), db.countReceivedByRp(bob));
	}

	@Test
	public void dateWindowsIncludeTheWholeStartAndEndDays() {
		int ann = partner("Ann");
		// Each date sits one second before or after a month edge.
		String[] dates = { "2024-02-29 23:59:59", "2024-03-01 00:00:00", "2024-03-31 23:59:59", "2024-04-01 00:00:00" };
		List<Integer> received = new ArrayList<Integer>(), paid = new ArrayList<Integer>(), unpaid = new ArrayList<Integer>();
		for (int i = 0; i < dates.length; i++) {
			received.add(referral(ann, "r" + i, "Contacted", dates[i]));
			paid.add(pay(referral(ann, "p" + i, "Awarded", dates[i])));
			unpaid.add(referral(ann, "u" + i, "Awarded", dates[i]));
		}
		String start = "2024-03-01", end = "2024-03-31";
		// For 2024-03-01 to 2024-03-31, 00:00:00 on the first day and 23:59:59 on the last are
		// inside the window. 23:59:59 on Feb 29 and 00:00:00 on Apr 1 are outside it.
		assertEquals(received.subList(1, 3), db.countReceivedByDate(start, end));
		// Results come in id order, so each in-window date gives its paid id, then its unpaid id.
		assertEquals(asList(paid.get(1), unpaid.get(1), paid.get(2), unpaid.get(2)), db.countAwardedByDate(start, end));
		assertEquals(paid.subList(1, 3), db.countPaidByDate(start, end));
		assertEquals(unpaid.subList(1, 3), db.countNotPaidByDate(start, end));
	}

	@Test
	public void inactivePartnersHadNoReferralFromTheMonthStartUntilNow() {
		// A future-dated referral does not count as activity, so Later is inactive while Now,
		// dated today, is not.
		referral(partner("Later"), "l", "Received", "9999-01-01 00:00:00");
		referral(partner("Now"), "n", "Received", Util.datetimewithyearoftoday());

		List<String> inactive = new ArrayList<String>();
		for (Contact partner : db.getInactiveReferralPartner(Util.datetimewithyearoftoday()))
			inactive.add(partner.getName());
		assertEquals(asList("Later"), inactive);
	}

	@Test
	public void projectAmountLeavesOutFutureDatesAndIsZeroWithoutClients() {
		int ann = partner("Ann");
		db.updateProjectedAmount(referral(ann, "Now", "Awarded", Util.datetimewithyearoftoday()), 100);
		db.updateProjectedAmount(referral(ann, "Later", "Awarded", "9999-01-01 00:00:00"), 200);
		// The 200 dated in year 9999 is left out, leaving 100.
		assertEquals(100, db.getClientProjectAmount(12, ann));
		assertEquals(0, db.getClientProjectAmount(12, partner("None")));
	}

	@Test
	public void awardsListOnlyReferralsStillAwarded() {
		int ann = partner("Ann");
		referral(ann, "Walt", "Awarded", DAY);
		db.updateCategoryofReffered(referral(ann, "Lost", "Awarded", DAY), "Not Awarded");
		List<String[]> awards = db.getAllAward();
		assertEquals(1, awards.size());
		// Each award row holds the referral name, the partner name and the award date.
		assertArrayEquals(new String[] { "Walt", "Ann", DAY }, awards.get(0));
	}

	@Test
	public void weeklyScoreCountsTheLastSevenDays() {
		int ann = partner("Ann");
		assertEquals(asList(0, 0, 0, 0), db.weeklyScoreData());
		db.updateProjectedAmount(referral(ann, "Won", "Awarded", daysAgo(2)), 300);
		db.updateProjectedAmount(referral(ann, "Old", "Awarded", daysAgo(10)), 500);
		// Met was created ten days ago but has a status date one day ago, so it counts as
		// scheduled. Stale is the reverse and does not.
		statusDate(referral(ann, "Met", "Scheduled", daysAgo(10)), daysAgo(1));
		statusDate(referral(ann, "Stale", "Scheduled", daysAgo(2)), daysAgo(10));
		// awarded, their amount, scheduled by status date, all referrals
		assertEquals(asList(1, 300, 1, 2), db.weeklyScoreData());
	}

	/**
	 * Static and opening its own DBHelper, so it works without an instance of the class.
	 */
	static int partner(String name) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		Contact partner = new Contact();
		partner.setName(name);
		partner.setPhn_no(name + "-phone");
		partner.setEmail(name + "@mail");
		partner.setDate(DAY);
		partner.setRp_tag("na");
		return (int) db.createReferralPartner(partner);
	}

	// Saved as the add screen saves it, then moved to its category as the details screen does.
	static int referral(int rp, String name, String category, String date) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		NewReferrel referral = new NewReferrel();
		referral.setName(name);
		referral.setPhn_no(name + "-phone");
		referral.setEmail(name + "@mail");
		referral.setDate(date);
		referral.setRp_id(rp);
		referral.setCategory("Received");
		referral.setTag("na");
		int id = (int) db.createReferral(referral);
		db.ActiveRefferelPartner(rp);
		db.updateCategoryofReffered(id, category);
		if (category.equals("Awarded") && db.MakeRefferedClient(id) == 1)
			db.createAward(new Award(rp, id, date));
		return id;
	}

	private int pay(int referral) {
		// Pays the award with DAY as the payment date and returns the id, so calls can be nested.
		db.awardGivenFromDetails(referral, DAY);
		return referral;
	}

	private void statusDate(int referral, String date) {
		ReferredMeta meta = new ReferredMeta();
		meta.setR_id(referral);
		meta.setMetakey("statusdate");
		meta.setMetavalue(date);
		// The weekly score reads this meta row when it counts scheduled referrals.
		db.createReferredMeta(meta);
	}

	private String daysAgo(int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, -days);
		// Same "yyyy-MM-dd HH:mm:ss" shape as the other stored dates, so string comparisons
		// against them hold.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date.getTime());
	}
}
