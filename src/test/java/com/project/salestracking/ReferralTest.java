/*
 * Drives the referral screens with Robolectric, starting from the launcher. Partners, referrals
 * and meta rows are written through DBHelper, and openReferrals, openDetails and FreshInstall move
 * between activities. Each test then checks what the screens show and what DBHelper reads back
 * after taps, menu picks and spinner changes. choose and select idle the main looper after each
 * action, so the assertions see the list reloads and the saves that the selection callbacks
 * trigger. shown flattens a list into section headers and row names, so a single list comparison
 * checks both the grouping and the order.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.project.salestracking.activity.ReferralsSearchResult;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferredMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 10 to 14: add, list, search, show and edit referrals, from the launcher on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

	/**
	 * This helper seeds the data the screens then display, and it reads back what they stored.
	 */
	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	// Job 10
	@Test
	public void addReferral() throws Exception {
		// Partner names begin with A and Z, so their spinner order is known: Amy at position 0,
		// Zed at position 1.
		int amy = partner("Amy Partner");
		int zed = partner("Zed Partner");
		referral("Bea", amy, "Received", "2024-01-01 09:00:00");
		Activity referrals = openReferrals();
		shadowOf(referrals).clickMenuItem(R.id.action_add);
		Activity add = FreshInstall.next(referrals);
		type(add, R.id.et_phn, "555-0100");
		type(add, R.id.et_email, "kim@mail.com");
		// The name is still empty here, so saving shows the required-fields dialog. The count of 1
		// on the next line shows Bea is still the only referral stored.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Name, Email and Phone No. are required fields", dialogText());
		assertEquals(1, db.getAllReferred(0).size());

		Spinner sp_partner = (Spinner) add.findViewById(R.id.sp_partner);
		sp_partner.setSelection(1);
		assertEquals("Zed Partner", sp_partner.getSelectedItem());
		type(add, R.id.et_name, "Kim");
		type(add, R.id.et_dob, "04/12");
		type(add, R.id.et_anniversary, "06/30");
		add.findViewById(R.id.btn_save).performClick();
		Activity list = FreshInstall.next(add);
		// Section headers sit between the rows: "B" before Bea and "K" before Kim.
		assertEquals(Arrays.asList("B", "Bea", "K", "Kim"), shown(list, R.id.lv_referralslist));
		assertEquals("Total:2", text(list, R.id.total_referred));

		NewReferrel kim = db.getSearchReferred("Kim").get(0);
		assertEquals("Received", kim.getCategory());
		assertEquals(zed, kim.getRp_id());
		// No date was typed, so the stored date is stamped with today's date at save time.
		assertTrue(kim.getDate().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(
				Calendar.getInstance().getTime())));
		Map<String, String> meta = meta(kim.getId());
		assertEquals("04/12", meta.get("DOB"));
		assertEquals("06/30", meta.get("Anniversary"));
		assertEquals(kim.getDate(), meta.get("statusdate"));
		// Exactly three meta keys are stored: the two typed dates and a statusdate equal to the
		// referral date.
		assertEquals(3, meta.size());
		// Amy was marked through the helper's ActiveRefferelPartner call, while Zed's only
		// referral came from the add screen. A count of 2 therefore shows that saving on the
		// screen marks its partner too.
		assertEquals(2, db.getHasRefferedPartnerID().size());
	}

	// Job 11
	@Test
	public void referralLists() throws Exception {
		int amy = partner("Amy Partner");
		int zed = partner("Zed Partner");
		referral("bob", amy, "Contacted", "2021-03-01 10:00:00");
		referral("Alice", zed, "Received", "2023-01-01 10:00:00");
		referral("Carl", zed, "Negotiation", "2020-06-01 10:00:00");
		referral("anna", amy, "Awarded", "2022-05-05 10:00:00");
		Activity referrals = openReferrals();
		// Headers fold case, so "Alice" and "anna" share section A.
		List<String> atoz = Arrays.asList("A", "Alice", "anna", "B", "bob", "C", "Carl");
		assertEquals(atoz, shown(referrals, R.id.lv_referralslist));
		assertEquals("Total:4", text(referrals, R.id.total_referred));

		choose(referrals, R.id.action_sortbyreferralpartner);
		// Partner names act as headers. Inside each partner the referrals follow save order (bob
		// before anna, Alice before Carl), which is neither name order nor date order.
		assertEquals(Arrays.asList("Amy Partner", "bob", "anna", "Zed Partner", "Alice", "Carl"),
				shown(referrals, R.id.lv_referralslist));
		assertEquals("Total:4", text(referrals, R.id.total_referred));
		choose(referrals, R.id.action_sortbydate);
		// Ordered by ascending referral date (Carl 2020, bob 2021, anna 2022, Alice 2023), with no
		// headers.
		assertEquals(Arrays.asList("Carl", "bob", "anna", "Alice"),
				shown(referrals, R.id.lv_referralslist));
		choose(referrals, R.id.action_sortbyactive);
		// Only Contacted and Negotiation count as active; Received and Awarded do not. The total
		// on the next line counts the filtered rows.
		assertEquals(Arrays.asList("bob", "Carl"), shown(referrals, R.id.lv_referralslist));
		assertEquals("Total:2", text(referrals, R.id.total_referred));
		choose(referrals, R.id.action_listatoz);
		// Choosing A to Z again restores the first list exactly.
		assertEquals(atoz, shown(referrals, R.id.lv_referralslist));
	}

	// Job 12
	@Test
	public void searchReferrals() throws Exception {
		int amy = partner("Amy Partner");
		referral("Anna", amy, "Received", "2024-01-01 09:00:00");
		referral("Joanne", amy, "Received", "2024-01-02 09:00:00");
		// Bob's name does not match "ann", but his email begins with "annex". His email is what
		// brings him into the result, while Joanne, whose name has "ann" only mid-word, stays out.
		NewReferrel bob = new NewReferrel();
		bob.setName("Bob");
		bob.setPhn_no("555-0200");
		bob.setEmail("annex@mail.com");
		bob.setRp_id(amy);
		bob.setCategory("Contacted");
		bob.setTag("na");
		db.createReferral(bob);
		Activity referrals = openReferrals();
		choose(referrals, R.id.action_sortbydate);
		// Robolectric records the started intent rather than running it. The check below reads
		// back the activity's own relaunch of the search with the menu position added.
		referrals.startActivity(new Intent(Intent.ACTION_SEARCH)
				.setClass(referrals, ReferralsSearchResult.class)
				.putExtra(SearchManager.QUERY, "ann"));
		Intent search = shadowOf(referrals).getNextStartedActivity();
		// After the date sort the search intent carries MENU_POSITION 2, so the result screen
		// knows which list was showing.
		assertEquals(2, search.getIntExtra("MENU_POSITION", -1));
		Activity result = FreshInstall.start(search);
		assertEquals(Arrays.asList("Anna", "Bob"), shown(result, R.id.lv_referralslist));
		assertEquals("Data found:2", text(result, R.id.total_referred));
	}

	// Job 13: data shown, birthday reminder, send card
	@Test
	public void referralDetails() throws Exception {
		int amy = partner("Amy Partner");
		int kim = referral("Kim", amy, "Received", "2024-01-01 09:00:00");
		referral("Lee", amy, "Received", "2024-01-02 09:00:00");
		Calendar day = Calendar.getInstance();
		String today = new SimpleDateFormat("MM/dd").format(day.getTime());
		day.add(Calendar.DATE, -1);
		String yesterday = new SimpleDateFormat("MM/dd").format(day.getTime());
		meta(kim, "DOB", today);
		meta(kim, "Anniversary", yesterday);
		meta(kim, "statusdate", "2024-01-01 09:00:00");
		// The rows are "K", "Kim", "L", "Lee", so row 1 opens Kim.
		Activity details = openDetails(openReferrals(), 1);
		assertEquals("Kim", text(details, R.id.r_name));
		assertEquals("555-Kim", text(details, R.id.r_phn));
		assertEquals("Kim@mail.com", text(details, R.id.r_email));
		assertEquals("notes of Kim", text(details, R.id.r_notes));
		// The value set with setCard_no appears in the add-tags field.
		assertEquals("tags of Kim", text(details, R.id.r_addtags));
		assertEquals("2024-01-01 09:00:00", text(details, R.id.r_joindate));
		assertEquals(today, text(details, R.id.r_dob));
		assertEquals(yesterday, text(details, R.id.r_anniversary));
		assertEquals("Amy Partner", text(details, R.id.r_rpname));

		// only the birthday is within the week
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The reminder gives the date as "MMM dd" for today, not as the "MM/dd" text that is
		// stored.
		assertEquals("Reminder: Kim's birthday is " + new SimpleDateFormat("MMM dd").format(
				Calendar.getInstance().getTime()), dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
		assertEquals("https://www.sendoutcards.com/exampleuser",
				shadowOf(details).getNextStartedActivity().getDataString());
		// The send-card button starts a view intent.
		details.findViewById(R.id.sendcard_btn).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(details).getNextStartedActivity().getAction());

		// opening and closing the screen stores nothing
		shadowOf(details).clickMenuItem(android.R.id.home);
		assertTrue(details.isFinishing());
		// The statusdate is unchanged after leaving, so only a choice made on the screen writes to
		// it.
		assertEquals("2024-01-01 09:00:00", meta(kim).get("statusdate"));
	}

	// Job 13: category (Awarded makes a client and an award), tag, projected amount, pay reward
	@Test
	public void detailsChoicesAreSaved() throws Exception {
		int amy = partner("Amy Partner");
		int kim = referral("Kim", amy, "Received", "2024-01-01 09:00:00");
		meta(kim, "statusdate", "2024-01-01 09:00:00");
		Activity referrals = openReferrals();
		Activity details = openDetails(referrals, 1);
		// Tag position 2 is stored as "B", as the check further down shows.
		select(details, R.id.tag_list, 2);
		type(details, R.id.prototaledtxt, "");
		details.findViewById(R.id.submit_btn).performClick();
		assertEquals("Please enter amount.", ShadowToast.getTextOfLatestToast());
		type(details, R.id.prototaledtxt, "1500");
		details.findViewById(R.id.submit_btn).performClick();
		assertEquals("Info saved", ShadowToast.getTextOfLatestToast());
		// 99999999999 is greater than Integer.MAX_VALUE, and this save is refused. The 1500
		// checked below survives it.
		type(details, R.id.prototaledtxt, "99999999999");
		details.findViewById(R.id.submit_btn).performClick();
		assertEquals("Info not saved", ShadowToast.getTextOfLatestToast());
		// going back to the opening category saves it again
		select(details, R.id.category_list, 3);
		select(details, R.id.category_list, 0);
		assertEquals("Received", db.getAllReferredById(kim).get(0).getCategory());
		// Position 6 is Awarded. Choosing it also makes Kim a client, renews statusdate and leaves
		// one award pending for Amy.
		select(details, R.id.category_list, 6);
		NewReferrel saved = db.getAllReferredById(kim).get(0);
		assertEquals("B", saved.getTag());
		assertEquals(1500, saved.getProjectedAmount());
		assertEquals("Awarded", saved.getCategory());
		assertEquals(1, saved.getIs_client());
		assertNotEquals("2024-01-01 09:00:00", meta(kim).get("statusdate"));
		assertEquals(1, db.ifAwardPending(amy).size());
		// the award is no longer pending while the referral is Not Awarded
		select(details, R.id.category_list, 1);
		assertEquals(0, db.ifAwardPending(amy).size());
		select(details, R.id.category_list, 6);
		assertEquals(1, db.ifAwardPending(amy).size());

		// Reopens details from the same list activity, so the pending award shows the pay-reward
		// row.
		details = openDetails(referrals, 1);
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_payreward).getVisibility());
		details.findViewById(R.id.payreward_btn).performClick();
		assertEquals(0, db.ifAwardPending(amy).size());
		assertEquals(1, db.getAllReferredById(kim).get(0).getIs_awarded());
		// Paying the reward starts a new details screen, and on it the pay-reward row is hidden.
		details = FreshInstall.next(details);
		assertEquals(View.GONE, details.findViewById(R.id.ll_payreward).getVisibility());
	}

	// Job 14
	@Test
	public void editReferral() throws Exception {
		int amy = partner("Amy Partner");
		int kim = referral("Kim", amy, "Received", "2024-01-01 09:00:00");
		meta(kim, "DOB", "01/02");
		meta(kim, "Anniversary", "03/04");
		Activity details = openDetails(openReferrals(), 1);
		shadowOf(details).clickMenuItem(R.id.action_edit);
		Activity edit = FreshInstall.next(details);
		assertEquals("Kim", text(edit, R.id.et_name));
		// A name of a single space counts as blank, so the stored name stays "Kim".
		type(edit, R.id.et_name, " ");
		edit.findViewById(R.id.btn_save).performClick();
		assertEquals("Name, Email and Phone No. are required fields", dialogText());
		assertEquals("Kim", db.getAllReferredById(kim).get(0).getName());

		type(edit, R.id.et_name, "Kimberly");
		type(edit, R.id.et_phn, "555-9999");
		type(edit, R.id.et_notes, "call back");
		type(edit, R.id.et_dob, "05/06");
		edit.findViewById(R.id.btn_save).performClick();
		details = FreshInstall.next(edit);
		assertEquals("Kimberly", text(details, R.id.r_name));
		assertEquals("555-9999", text(details, R.id.r_phn));
		// Fields left untouched keep their values: email here, and below the tags and the
		// anniversary.
		assertEquals("Kim@mail.com", text(details, R.id.r_email));
		assertEquals("call back", text(details, R.id.r_notes));
		assertEquals("tags of Kim", text(details, R.id.r_addtags));
		assertEquals("05/06", text(details, R.id.r_dob));
		assertEquals("03/04", text(details, R.id.r_anniversary));
	}

	private int partner(String name) {
		Contact c = new Contact();
		c.setName(name);
		c.setPhn_no("555-" + name);
		c.setEmail(name + "@partner.com");
		c.setDate("2020-01-01 10:00:00");
		c.setRp_tag("na");
		return (int) db.createReferralPartner(c);
	}

	/**
	 * Notes and card number come from the name, so the details test can check them. The partner is
	 * marked through ActiveRefferelPartner before the referral row is written.
	 */
	private int referral(String name, int rp_id, String category, String date) {
		NewReferrel r = new NewReferrel();
		r.setName(name);
		r.setPhn_no("555-" + name);
		r.setEmail(name + "@mail.com");
		r.setNotes("notes of " + name);
		r.setCard_no("tags of " + name);
		r.setDate(date);
		r.setRp_id(rp_id);
		r.setCategory(category);
		r.setTag("na");
		db.ActiveRefferelPartner(rp_id);
		return (int) db.createReferral(r);
	}

	private void meta(int r_id, String key, String value) {
		ReferredMeta m = new ReferredMeta();
		m.setR_id(r_id);
		m.setMetakey(key);
		m.setMetavalue(value);
		db.createReferredMeta(m);
	}

	/**
	 * If a key appears more than once, the value read last for it wins.
	 */
	private Map<String, String> meta(int r_id) {
		Map<String, String> map = new HashMap<String, String>();
		for (ReferredMeta m : db.getReferralMeta(r_id))
			map.put(m.getMetakey(), m.getMetavalue());
		return map;
	}

	/**
	 * The looper is idled before getChildAt, so the launcher list has its rows. The second home
	 * row opens the referrals list.
	 */
	private static Activity openReferrals() throws Exception {
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		((ListView) home.findViewById(R.id.lv_home)).getChildAt(1).findViewById(R.id.ll_homerow)
				.performClick();
		return FreshInstall.next(home);
	}

	/**
	 * Builds the row view for that adapter position with getView and clicks its row layout, rather
	 * than relying on the children the ListView has laid out.
	 */
	private static Activity openDetails(Activity list, int row) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.lv_referralslist);
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.ll_atozreferralsrow).performClick();
		return FreshInstall.next(list);
	}

	/**
	 * Idles the main looper so the list reload after the menu pick has run before the caller
	 * asserts.
	 */
	private static void choose(Activity activity, int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Idling lets the spinner's selection callback, and any database write it makes, run before
	 * the caller checks.
	 */
	private static void select(Activity activity, int spinner, int position) {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		ShadowLooper.idleMainLooper();
	}

	private static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alertbody)).getText()
				.toString();
	}

	// section headers and row names as the list shows them
	private static List<String> shown(Activity activity, int listId) {
		ListView lv = (ListView) activity.findViewById(listId);
		ListAdapter adapter = lv.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, lv);
			// Header rows have no name view and are TextViews themselves, so the row is read
			// directly when the lookup returns null.
			View name = row.findViewById(R.id.tv_atozreferrals_itemname);
			rows.add(((TextView) (name == null ? row : name)).getText().toString());
		}
		return rows;
	}
}
