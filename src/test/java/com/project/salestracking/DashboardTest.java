/*
 * Seeds one partner with four referrals and three tasks, then opens the Dashboard from Home. It
 * checks the Dashboard's four counts, then opens each row's screen and checks its contents.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 3: Home → Dashboard shows the four counts and each row opens its list. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void dashboardCountsAndOpensEachList() throws Exception {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		Contact p = new Contact();
		p.setName("Paula");
		int rp = (int) db.createReferralPartner(p);
		// Negotiation and Contacted are active, Received is in neither count, and only Walter is
		// Awarded with an award row, giving counts 2 and 1.
		referral(db, "Bella", rp, "Negotiation");
		referral(db, "Adam", rp, "Contacted");
		referral(db, "Nina", rp, "Received");
		db.createAward(new Award(rp, referral(db, "Walter", rp, "Awarded"), "2024-05-01 10:00:00"));
		// Two future tasks and one past task, giving the counts 2 and 1 in the third and fourth
		// rows.
		db.createTask(new Task("Call later", "", "", "2099-01-02 10:00:00"));
		db.createTask(new Task("Call soon", "", "", "2098-01-02 10:00:00"));
		db.createTask(new Task("Called", "", "", "2001-01-02 10:00:00"));

		Activity dash = tap(FreshInstall.launch(), R.id.lv_home, 0);
		ListView rows = (ListView) dash.findViewById(R.id.dashlist);
		assertEquals("Active Referrals:", text(rows.getChildAt(0), R.id.tv_homeitemname));
		// Expected counts in row order: active referrals, awarded referrals, upcoming tasks, past
		// tasks.
		String[] counts = { "2", "1", "2", "1" };
		for (int i = 0; i < 4; i++)
			assertEquals(counts[i], text(rows.getChildAt(i), R.id.tv_no));

		Activity active = tap(dash, R.id.dashlist, 0);
		ListView list = (ListView) active.findViewById(R.id.activeref_list);
		// Four rows: letter headers A and B at 0 and 2, with Adam and Bella under them.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Adam", text(list.getChildAt(1), R.id.tv_atozreferrals_itemname));
		assertEquals("Bella", text(list.getChildAt(3), R.id.tv_atozreferrals_itemname));
		assertEquals("Total:2", text(active.getWindow().getDecorView(), R.id.total_referred));

		list = (ListView) tap(dash, R.id.dashlist, 1).findViewById(R.id.awarded_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Referral: Walter", text(list.getChildAt(0), R.id.tv_referralname));
		assertEquals("From: Paula", text(list.getChildAt(0), R.id.tv_referralpartnername));

		// Both task screens reuse the lv_home id, and the upcoming one lists the earlier time
		// first.
		list = (ListView) tap(dash, R.id.dashlist, 2).findViewById(R.id.lv_home);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Call soon", text(list.getChildAt(0), R.id.tv_listtitle));
		assertEquals("Call later", text(list.getChildAt(1), R.id.tv_listtitle));
		list = (ListView) tap(dash, R.id.dashlist, 3).findViewById(R.id.lv_home);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Called", text(list.getChildAt(0), R.id.tv_listtitle));
	}

	/**
	 * Sets only name, partner and status; every other field keeps the object's default.
	 */
	private static int referral(DBHelper db, String name, int rp, String category) {
		NewReferrel r = new NewReferrel();
		r.setName(name);
		r.setRp_id(rp);
		r.setCategory(category);
		return (int) db.createReferral(r);
	}

	/**
	 * Idles the main looper first so the list has laid out its children, because getChildAt
	 * returns only rows already on screen.
	 */
	private static Activity tap(Activity from, int listId, int row) throws Exception {
		ShadowLooper.idleMainLooper();
		View rowView = ((ListView) from.findViewById(listId)).getChildAt(row);
		rowView.findViewById(R.id.ll_homerow).performClick();
		return FreshInstall.next(from);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
