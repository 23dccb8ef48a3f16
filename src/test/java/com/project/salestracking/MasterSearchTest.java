/*
 * Exercises the master search. Records are seeded through DBHelper, and queries are sent as search
 * intents from the Dashboard or from MasterSearchActivity. The result list is read back through
 * its adapter as headers and titles. A direct DBHelper test pins down which fields match anywhere
 * and which match only from their start, and the order of the result sections.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.activity.MasterSearchActivity;
import com.project.salestracking.activity.SearchResultActivity;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.MasterSearch;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferralpartnerMeta;
import com.project.salestracking.sqlitehelper.ReferredMeta;
import com.project.salestracking.sqlitehelper.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 4: master search from the Dashboard and from MasterSearchActivity, and its query rules. */
@RunWith(RobolectricTestRunner.class)
public class MasterSearchTest {

	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	@Test
	public void dashboardSearchListsSectionsAndOpensRecords() throws Exception {
		// Bert is the only seeded record whose name does not start with sam.
		int rp = partner("Sam Partner", null);
		partner("Samantha", null);
		referral("Sammy Ref", rp, null);
		referral("Bert", rp, null);
		db.createTask(new Task("Sample order", "", "", "2031-03-05 09:07:00"));
		Activity dash = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		((ListView) dash.findViewById(R.id.lv_home)).getChildAt(0).findViewById(R.id.ll_homerow).performClick();
		dash = FreshInstall.next(dash);
		// Searches from the Dashboard; matches are found from the start of each name and task
		// title, ignoring case.
		Activity result = search(dash, "sam");

		ListView list = (ListView) result.findViewById(R.id.dashlist);
		// Each section has a header row, so the records sit at indexes 1, 2, 4 and 6.
		assertEquals(Arrays.asList("Referral Partners", "Sam Partner", "Samantha", "Referrals", "Sammy Ref",
				"Task", "Sample order"), rows(list));
		// Partner and referral rows open screens that show the name in r_name; the task row opens
		// one with its title and time.
		row(list, 2).findViewById(R.id.ll_homerow).performClick();
		assertEquals("Samantha", text(FreshInstall.next(result), R.id.r_name));
		row(list, 4).findViewById(R.id.ll_homerow).performClick();
		assertEquals("Sammy Ref", text(FreshInstall.next(result), R.id.r_name));
		row(list, 6).findViewById(R.id.ll_homerow).performClick();
		Activity task = FreshInstall.next(result);
		assertEquals("Sample order", text(task, R.id.tv_title));
		assertEquals("2031-03-05 09:07:00", text(task, R.id.tv_date));
	}

	@Test
	public void masterSearchScreenListsAllAndPassesItsKindToSearches() throws Exception {
		partner("Ada", null);
		db.createTask(new Task("Call Ada", "", "", "2031-03-05 09:07:00"));
		// Started directly with SEARCH set to NOTES, before any query.
		Activity master = FreshInstall.start(new Intent(RuntimeEnvironment.getApplication(),
				MasterSearchActivity.class).putExtra("SEARCH", "NOTES"));
		ShadowLooper.idleMainLooper();
		// With no query, the screen lists every record under its section.
		assertEquals(Arrays.asList("Referral Partners", "Ada", "Task", "Call Ada"),
				rows((ListView) master.findViewById(R.id.dashlist)));

		Activity result = search(master, "call");
		// The search screen must carry the SEARCH extra on to the result screen. Ada is dropped
		// because her name does not start with call.
		assertEquals("NOTES", result.getIntent().getStringExtra("SEARCH"));
		assertEquals(Arrays.asList("Task", "Call Ada"), rows((ListView) result.findViewById(R.id.dashlist)));
	}

	@Test
	public void notesMatchAnywhereOtherFieldsFromTheStart() {
		// Zed matches through notes that hold cust in the middle, while Yan's email holds it only
		// in the middle and must not match.
		int custer = partner("Custer", null);
		int zed = partner("Zed", "a loyal customer");
		Contact yan = new Contact();
		yan.setName("Yan");
		yan.setEmail("mycust@example.com");
		db.createReferralPartner(yan);
		int rae = referral("Rae", zed, "new customer");
		db.createTask(new Task("Customer call", "", "", "2031-03-05 09:07:00"));
		// Meta values starting with custom match too, and come back as separate rows carrying
		// their key.
		ReferralpartnerMeta rpMeta = new ReferralpartnerMeta();
		rpMeta.setRp_id(custer);
		rpMeta.setMetakey("DOB");
		rpMeta.setMetavalue("custom 03/15");
		db.createReferralPartnerMeta(rpMeta);
		ReferredMeta rMeta = new ReferredMeta();
		rMeta.setR_id(rae);
		rMeta.setMetakey("Anniversary");
		rMeta.setMetavalue("custom 03/12");
		db.createReferredMeta(rMeta);

		List<String> found = new ArrayList<String>();
		// Labels each hit with its table, its name or else its title, and its meta key when the
		// hit came from a meta row.
		for (MasterSearch m : db.getMasterSearchResult("cust"))
			found.add(m.getTablename() + ":" + (m.getName() != null ? m.getName() : m.getTitle())
					+ (m.getMetakey() != null ? ":" + m.getMetakey() : ""));
		// Expected order: partner meta, partners, referral meta, referrals, then tasks.
		assertEquals(Arrays.asList("referral_partner:Custer:DOB", "referral_partner:Custer",
				"referral_partner:Zed", "referred:Rae:Anniversary", "referred:Rae", "task:Customer call"), found);
	}

	/** Sends the query the way the SearchView does, through the screen's own startActivity. */
	private static Activity search(Activity from, String query) throws Exception {
		// Going through the screen's startActivity lets the screen add its own extras, such as
		// SEARCH, before FreshInstall.next builds the result screen.
		from.startActivity(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
				.setClass(from, SearchResultActivity.class));
		Activity result = FreshInstall.next(from);
		ShadowLooper.idleMainLooper();
		return result;
	}

	/** Header texts and row titles, in list order. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Headers are plain TextViews; record rows hold the title in tv_searchtitle.
			rows.add(row instanceof TextView ? ((TextView) row).getText().toString() : text(row, R.id.tv_searchtitle));
		}
		return rows;
	}

	private static View row(ListView list, int i) {
		// A null convertView makes the adapter build a fresh row, so laid-out children are not
		// needed.
		return list.getAdapter().getView(i, null, list);
	}

	private int partner(String name, String notes) {
		Contact c = new Contact();
		c.setName(name);
		c.setNotes(notes);
		c.setRp_tag("na");
		return (int) db.createReferralPartner(c);
	}

	private int referral(String name, int rp, String notes) {
		NewReferrel r = new NewReferrel();
		r.setName(name);
		r.setRp_id(rp);
		r.setNotes(notes);
		r.setCategory("Contacted");
		r.setTag("na");
		return (int) db.createReferral(r);
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
