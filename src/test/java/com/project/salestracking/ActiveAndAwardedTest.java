/*
 * Seeds two partners and their referrals through DBHelper, launches the app with FreshInstall,
 * taps Home's first row and then a Dashboard row, and reads each list row as the adapter builds
 * it. The active test checks which statuses count as active, the letter and partner groupings, the
 * total, and the search screen reached from the sorted list. The awarded test checks that an award
 * shows only while its referral is still Awarded.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.activity.ActiveReferralSearchActivity;
import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 15 and 16: the dashboard's active referrals and referrals awarded.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveAndAwardedTest {

	/**
	 * Each test expects the database to hold only the rows it adds, since counts such as Total:4
	 * cover exactly those.
	 */
	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	// Job 15
	@Test
	public void activeReferrals() throws Exception {
		int amy = partner("Amy Partner");
		int zed = partner("Zed Partner");
		// One referral per status, split across both partners, so the lists below show which
		// statuses are dropped.
		referral("Ben", amy, "Contacted");
		referral("Abe", zed, "Scheduled");
		referral("Cara", amy, "Sent Proposal");
		referral("Cole", zed, "Negotiation");
		referral("Al", amy, "Received");
		referral("Bo", zed, "Awarded");
		referral("Cy", amy, "Not Awarded");
		Activity active = openDashboardRow(0);
		// Al, Bo and Cy are left out as Received, Awarded and Not Awarded. The rest sort by name
		// under letter headers, giving four referrals and Total:4.
		assertEquals(Arrays.asList("A", "Abe", "B", "Ben", "C", "Cara", "Cole"), shown(active));
		assertEquals("Total:4", text(active, R.id.total_referred));

		// Grouping by partner makes each partner's name the header, with Amy's Ben and Cara before
		// Zed's Abe and Cole; the total is unchanged.
		shadowOf(active).clickMenuItem(R.id.action_sortbyreferralpartner);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("Amy Partner", "Ben", "Cara", "Zed Partner", "Abe", "Cole"),
				shown(active));
		assertEquals("Total:4", text(active, R.id.total_referred));

		// Started through the screen's own startActivity, so the screen can add MENU_POSITION to
		// the intent before it is recorded.
		active.startActivity(new Intent(Intent.ACTION_SEARCH)
				.setClass(active, ActiveReferralSearchActivity.class)
				.putExtra(SearchManager.QUERY, "c"));
		Intent search = shadowOf(active).getNextStartedActivity();
		assertEquals(3, search.getIntExtra("MENU_POSITION", -1));
		Activity result = FreshInstall.start(search);
		// Only the active names beginning with c come back.
		assertEquals(Arrays.asList("Cara", "Cole"), shown(result));
		assertEquals("Data found:2", text(result, R.id.total_referred));
	}

	// Job 16
	@Test
	public void referralsAwarded() throws Exception {
		int amy = partner("Amy Partner");
		int zed = partner("Zed Partner");
		award(referral("Kim", amy, "Awarded"), amy, "2024-02-03 10:00:00");
		award(referral("Lee", zed, "Awarded"), zed, "2024-03-04 11:00:00");
		// its award stays, but the referral is no longer Awarded
		award(referral("Max", amy, "Negotiation"), amy, "2024-04-05 12:00:00");
		Activity awarded = openDashboardRow(1);
		ListView list = (ListView) awarded.findViewById(R.id.awarded_list);
		List<String> rows = new ArrayList<String>();
		// Each row joins its three text views, whose texts already carry the Referral:, From: and
		// Date: prefixes.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_referralname)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.tv_referralpartnername)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.tv_dategiven)).getText());
		}
		// Max is missing even though his award exists, because his status is Negotiation.
		assertEquals(Arrays.asList(
				"Referral: Kim | From: Amy Partner | Date: 2024-02-03 10:00:00",
				"Referral: Lee | From: Zed Partner | Date: 2024-03-04 11:00:00"), rows);
	}

	/**
	 * Phone and email are built from the name, so no two partners in a test share them.
	 */
	private int partner(String name) {
		Contact c = new Contact();
		c.setName(name);
		c.setPhn_no("555-" + name);
		c.setEmail(name + "@partner.com");
		c.setRp_tag("na");
		return (int) db.createReferralPartner(c);
	}

	private int referral(String name, int rp_id, String category) {
		NewReferrel r = new NewReferrel();
		r.setName(name);
		r.setPhn_no("555-" + name);
		r.setEmail(name + "@mail.com");
		r.setDate("2024-01-01 09:00:00");
		r.setRp_id(rp_id);
		r.setCategory(category);
		r.setTag("na");
		return (int) db.createReferral(r);
	}

	private void award(int r_id, int rp_id, String date) {
		db.createAward(new Award(rp_id, r_id, date));
	}

	/**
	 * Home's first row opens the Dashboard. The Dashboard row is built with the adapter's getView,
	 * so the list does not need to be laid out.
	 */
	private static Activity openDashboardRow(int row) throws Exception {
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		((ListView) home.findViewById(R.id.lv_home)).getChildAt(0).findViewById(R.id.ll_homerow)
				.performClick();
		Activity dashboard = FreshInstall.next(home);
		ListView dashlist = (ListView) dashboard.findViewById(R.id.dashlist);
		dashlist.getAdapter().getView(row, null, dashlist).findViewById(R.id.ll_homerow)
				.performClick();
		return FreshInstall.next(dashboard);
	}

	// section headers and row names as the list shows them
	private static List<String> shown(Activity activity) {
		ListView lv = (ListView) activity.findViewById(R.id.activeref_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Header rows have no name view, so the row itself is read as the TextView.
			View name = row.findViewById(R.id.tv_atozreferrals_itemname);
			rows.add(((TextView) (name == null ? row : name)).getText().toString());
		}
		return rows;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
