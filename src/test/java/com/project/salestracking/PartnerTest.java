/*
 * Walks the referral partner screens from the launcher. Home's third row opens the partner list;
 * its menu opens the add screen and its rows open a partner's details, which lead on to edit,
 * referrals by partner and award paying. Partners, meta rows, referrals and awards are seeded
 * through the static helpers, which PartnerRulesTest reuses. Each check then reads the screen's
 * views or queries DBHelper. Lists are read through the adapter's getView, so section letter rows
 * appear as their own entries.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.project.salestracking.activity.ReferralsPartnerSearchResult;
import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferralpartnerMeta;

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
import java.util.Collections;
import java.util.List;

/**
 * Jobs 5 to 9: the referral partner screens, reached from the launcher as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

	// Job 5: Referral Partners -> add; an empty name is refused, two saved partners are listed
	@Test
	public void addPartner() throws Exception {
		// An empty name, with phone and email filled, must be refused before anything is saved.
		Activity add = fill(partners(), "", "555-0101", "zoe@x.com");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Name, Email and Phone No. are required fields", dialogText());
		// After the refused save, no screen is started and no partner row exists.
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(0, db().getAllReferralPartner(0).size());

		type(add, R.id.et_name, "Zoe");
		type(add, R.id.et_notes, "met at expo");
		type(add, R.id.et_addtags, "golf");
		type(add, R.id.et_dob, "04/12");
		type(add, R.id.et_anniversary, "09/30");
		((Spinner) add.findViewById(R.id.sp_level)).setSelection(2);
		add.findViewById(R.id.btn_save).performClick();
		// The first save returns to the list screen, whose add menu is used again for the second
		// partner.
		add = fill(FreshInstall.next(add), "adam", "555-0102", "adam@x.com");
		add.findViewById(R.id.btn_save).performClick();
		Activity list = FreshInstall.next(add);

		// Sorted ignoring case, so adam comes before Zoe, each under its letter header.
		assertEquals(Arrays.asList("A", "adam", "Z", "Zoe"), rows(list));
		assertEquals("Total:2", text(list, R.id.total_referred));
		// Index 1 is Zoe because the lookup returns adam first.
		Contact zoe = db().getAllReferralPartner(0).get(1);
		// The add tags field is stored in card_no, and level position 2 is stored as the tag R2.
		assertEquals(Arrays.asList("Zoe", "555-0101", "zoe@x.com", "met at expo", "golf", "R2"),
				Arrays.asList(zoe.getName(), zoe.getPhn_no(), zoe.getEmail(), zoe.getNotes(),
						zoe.getCard_no(), zoe.getRp_tag()));
		assertEquals("DOB=04/12 Anniversary=09/30", meta(zoe.getID()));
		// adam picked no level, so his tag is the default na.
		assertEquals("na", db().getAllReferralPartner(0).get(0).getRp_tag());
	}

	// Job 6: the four partner lists of the menu
	@Test
	public void partnerLists() throws Exception {
		// Eve has four referrals, carl three, bob two, Dan one and Alice none; their statuses
		// decide which menu lists each partner appears in.
		partnerWith("Eve", "Awarded", "Received", "Received", "Received");
		partnerWith("carl", "Not Awarded", "Negotiation", "Contacted");
		partnerWith("Alice");
		partnerWith("Dan", "Received");
		partnerWith("bob", "Scheduled", "Sent Proposal");
		Activity list = partners();
		assertEquals(Arrays.asList("A", "Alice", "B", "bob", "C", "carl", "D", "Dan", "E", "Eve"),
				rows(list));
		assertEquals("Total:5", text(list, R.id.total_referred));
		// Received orders partners by how many referrals they have, most first, and leaves out
		// Alice, who has none.
		assertEquals(Arrays.asList("Eve", "carl", "bob", "Dan"),
				menu(list, R.id.action_referralsreceived));
		// Only bob and carl have a referral in an active status.
		assertEquals(Arrays.asList("bob", "carl"), menu(list, R.id.action_withactivereferrals));
		assertEquals(Arrays.asList("carl", "Eve"), menu(list, R.id.action_withoutactivereferrals));
		assertEquals("Total:2", text(list, R.id.total_referred));
		// Back to the full list: five letters and five names.
		assertEquals(10, menu(list, R.id.action_listatoz).size());
	}

	// Job 7: Referral Partners search, by the start of name, phone or email
	@Test
	public void searchPartners() throws Exception {
		partner("Sam Lee", "555-1000", "lee@a.com", null, null);
		partner("Bob", "777-1000", "sammy@b.com", null, null);
		partner("Isam", "555-3000", "isam@c.com", null, null);
		Activity list = partners();
		Intent search = new Intent(Intent.ACTION_SEARCH)
				.setClass(list, ReferralsPartnerSearchResult.class)
				.putExtra(SearchManager.QUERY, "sam");
		list.startActivity(search);
		Activity result = FreshInstall.next(list);
		List<String> found = rows(result);
		// Sorted because the result order is not part of the check.
		Collections.sort(found);
		assertEquals(Arrays.asList("Bob", "Sam Lee"), found);
		assertEquals("Data found:2", text(result, R.id.total_referred));
	}

	// Job 8: tap a partner: details, reminder, tag, awards, referrals by status, send card
	@Test
	public void partnerDetails() throws Exception {
		// birthday 7 days ahead (today near the year's end, as the check does not wrap), anniversary 9
		String dob = inDays(7);
		// In the last week of the year, the MM/dd text for seven days on sorts before today's, so
		// today is used instead and the birthday is never behind today.
		if (dob.compareTo(inDays(0)) < 0)
			dob = inDays(0);
		// The anniversary nine days away is expected to raise no reminder, so only the birthday
		// dialog shows.
		int id = partner("Ann", "555-0200", "ann@x.com", dob, inDays(9));
		// Two of four referrals are Awarded, giving 50.00%. Only their amounts add up, 100 + 250 =
		// $ 350.00.
		int paid = referral(id, "Awarded", "Pat", 100);
		referral(id, "Awarded", "Quinn", 250);
		referral(id, "Contacted", "Rae", 900);
		referral(id, "Not Awarded", "Sid", 40);
		db().createAward(new Award(id, paid, "2024-01-05 10:00:00"));
		// paid + 1 is taken as Quinn's id, since the two rows are inserted one after the other.
		db().createAward(new Award(id, paid + 1, "2024-01-06 10:00:00"));

		Activity details = details();
		// The MM/dd birthday is shown in MMM dd form.
		assertEquals("Reminder: Ann's birthday is "
				+ new SimpleDateFormat("MMM dd").format(new SimpleDateFormat("MM/dd").parse(dob)), dialogText());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList("Ann", "555-0200", "ann@x.com", "notes of Ann", "golf",
				"2024-01-02 10:00:00", dob, inDays(9), "50.00%", "$ 350.00"),
				Arrays.asList(text(details, R.id.r_name), text(details, R.id.r_phn),
						text(details, R.id.r_email), text(details, R.id.r_notes),
						text(details, R.id.r_addtags), text(details, R.id.r_joindate),
						text(details, R.id.r_dob), text(details, R.id.r_anniversary), text(details, R.id.r_closeratio),
						text(details, R.id.r_projectedTotal)));
		Spinner tag = (Spinner) details.findViewById(R.id.tag_list);
		assertEquals("R2", tag.getSelectedItem());
		// Choosing position 3 is expected to store R3; idling lets the selection listener run.
		tag.setSelection(3);
		ShadowLooper.idleMainLooper();
		assertEquals("R3", db().getExactReferralPartner(id).get(0).getRp_tag());

		details.findViewById(R.id.sendcard_btn).performClick();
		Intent card = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, card.getAction());
		assertEquals("www.sendoutcards.com", card.getData().getHost());

		details.findViewById(R.id.btn_showreferral).performClick();
		Activity byRp = FreshInstall.next(details);
		// Four letter rows and four names, sorted by name whatever their status.
		assertEquals(Arrays.asList("P", "Pat", "Q", "Quinn", "R", "Rae", "S", "Sid"), rows(byRp));
		// Rae alone is active; the total view lists all eight rows again.
		assertEquals(Arrays.asList("Rae"), menu(byRp, R.id.action_active));
		assertEquals(Arrays.asList("Pat", "Quinn"), menu(byRp, R.id.action_awarded));
		assertEquals(Arrays.asList("Sid"), menu(byRp, R.id.action_notawarded));
		assertEquals(8, menu(byRp, R.id.action_total).size());

		ListView awards = (ListView) details.findViewById(R.id.lv_award);
		assertEquals("Pat", ((TextView) row(awards, 0).findViewById(R.id.tv_referral_name)).getText());
		assertEquals(2, awards.getAdapter().getCount());
		// Paying Pat's award restarts details with only Quinn's award unpaid, and Pat moves to the
		// paid list.
		row(awards, 0).findViewById(R.id.btn_award).performClick();
		details = FreshInstall.next(details);
		awards = (ListView) details.findViewById(R.id.lv_award);
		assertEquals("Quinn", ((TextView) row(awards, 0).findViewById(R.id.tv_referral_name)).getText());
		assertEquals(1, awards.getAdapter().getCount());
		assertEquals("Pat", db().getPaidRefferedByRP(id).get(0).getName());
	}

	// Job 9: details -> edit; an empty name is refused, saved values show on details
	@Test
	public void editPartner() throws Exception {
		int id = partner("Ann", "555-0200", "ann@x.com", "01/15", "06/20");
		Activity details = details();
		shadowOf(details).clickMenuItem(R.id.action_edit);
		Activity edit = FreshInstall.next(details);
		assertEquals("golf", text(edit, R.id.et_addtags));
		// A blank space counts as an empty name, and the stored name stays Ann.
		type(edit, R.id.et_name, " ");
		edit.findViewById(R.id.btn_save).performClick();
		assertEquals("Name, Email and Phone No. are required fields", dialogText());
		assertEquals("Ann", db().getExactReferralPartner(id).get(0).getName());

		type(edit, R.id.et_name, "Ann Lee");
		type(edit, R.id.et_phn, "555-0299");
		type(edit, R.id.et_notes, "moved");
		// The birthday is saved as typed, without being reformatted.
		type(edit, R.id.et_dob, "2/3");
		edit.findViewById(R.id.btn_save).performClick();
		details = FreshInstall.next(edit);
		// Untouched fields (email, tags and anniversary) keep their stored values.
		assertEquals(Arrays.asList("Ann Lee", "555-0299", "ann@x.com", "moved", "golf", "2/3", "06/20"),
				Arrays.asList(text(details, R.id.r_name), text(details, R.id.r_phn),
						text(details, R.id.r_email), text(details, R.id.r_notes),
						text(details, R.id.r_addtags), text(details, R.id.r_dob),
						text(details, R.id.r_anniversary)));
	}

	// Add with a phone another partner holds: "Save failed", the screen stays, no partner or meta row
	@Test
	public void addRefusesTakenPhone() throws Exception {
		int id = partner("Ann", "555-0200", "ann@x.com", "01/15", "06/20");
		// Bea has Ann's phone number, so her save must fail.
		Activity add = fill(partners(), "Bea", "555-0200", "bea@x.com");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(1, db().getAllReferralPartner(0).size());
		// Ann's meta rows are unchanged by the refused save.
		assertEquals("DOB=01/15 Anniversary=06/20", meta(id));
	}

	// Anniversary today and no birthday: the anniversary reminder alone; its button opens the card page
	@Test
	public void anniversaryReminder() throws Exception {
		// An empty birthday and an anniversary today give the anniversary reminder only.
		partner("Ann", "555-0200", "ann@x.com", "", inDays(0));
		Activity details = details();
		assertEquals("Reminder: Ann's anniversary is "
				+ new SimpleDateFormat("MMM dd").format(new SimpleDateFormat("MM/dd").parse(inDays(0))),
				dialogText());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The reminder's OK button opens the card site.
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
		assertEquals("www.sendoutcards.com", shadowOf(details).getNextStartedActivity().getData().getHost());
	}

	private String inDays(int days) {
		// Calendar rolls over months and years, but the MM/dd result drops the year.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, days);
		return new SimpleDateFormat("MM/dd").format(day.getTime());
	}

	/**
	 * Returns a new helper over the same application on each call; it is static so
	 * PartnerRulesTest can import it.
	 */
	static DBHelper db() {
		return new DBHelper(RuntimeEnvironment.getApplication());
	}

	// A partner (tag R2, add tags "golf") with one referral per category given
	static int partnerWith(String name, String... categories) {
		int id = partner(name, null, null, null, null);
		// Referral names are the partner's name plus the index, such as Eve0 to Eve3, each with
		// amount 0.
		for (int i = 0; i < categories.length; i++)
			referral(id, categories[i], name + i, 0);
		return id;
	}

	/**
	 * Every partner gets the same notes pattern, golf tags, join date and tag R2. It also gets DOB
	 * and Anniversary meta rows, even when those values are null or empty.
	 */
	static int partner(String name, String phn, String email, String dob, String anniversary) {
		Contact contact = new Contact();
		contact.setName(name);
		contact.setPhn_no(phn);
		contact.setEmail(email);
		contact.setNotes("notes of " + name);
		contact.setCard_no("golf");
		contact.setDate("2024-01-02 10:00:00");
		contact.setRp_tag("R2");
		int id = (int) db().createReferralPartner(contact);
		ReferralpartnerMeta meta = new ReferralpartnerMeta();
		meta.setRp_id(id);
		meta.setMetakey("DOB");
		meta.setMetavalue(dob);
		db().createReferralPartnerMeta(meta);
		// The same meta object is reused for the second row, with only the key and value changed.
		meta.setMetakey("Anniversary");
		meta.setMetavalue(anniversary);
		db().createReferralPartnerMeta(meta);
		return id;
	}

	static int referral(int rp, String category, String name, int amount) {
		NewReferrel referral = new NewReferrel();
		referral.setName(name);
		referral.setRp_id(rp);
		referral.setCategory(category);
		referral.setDate("2024-01-03 10:00:00");
		int id = (int) db().createReferral(referral);
		// The amount is set by a separate update after the insert.
		db().updateProjectedAmount(id, amount);
		return id;
	}

	// Home -> Referral Partners
	private Activity partners() throws Exception {
		// Home's third row opens Referral Partners; idling first lets Home's list lay out its
		// rows.
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		((ListView) home.findViewById(R.id.lv_home)).getChildAt(2).findViewById(R.id.ll_homerow)
				.performClick();
		return FreshInstall.next(home);
	}

	// Referral Partners -> the first partner (row 1, under its letter)
	private Activity details() throws Exception {
		Activity list = partners();
		// Row 1 is the first partner, since row 0 is its letter header; idling first lets the list
		// lay out.
		ShadowLooper.idleMainLooper();
		((ListView) list.findViewById(R.id.lv_referralslist)).getChildAt(1)
				.findViewById(R.id.ll_atozreferralspartnerrow).performClick();
		return FreshInstall.next(list);
	}

	private Activity fill(Activity list, String name, String phn, String email) throws Exception {
		// Leaves saving to the caller, which checks whether the save was refused or accepted.
		shadowOf(list).clickMenuItem(R.id.action_add);
		Activity add = FreshInstall.next(list);
		type(add, R.id.et_name, name);
		type(add, R.id.et_phn, phn);
		type(add, R.id.et_email, email);
		return add;
	}

	private List<String> menu(Activity screen, int item) {
		shadowOf(screen).clickMenuItem(item);
		// Idling lets the list rebuilt by the menu item reach the adapter before it is read.
		ShadowLooper.idleMainLooper();
		return rows(screen);
	}

	// Section letters and names, as the list shows them
	private List<String> rows(Activity screen) {
		ListView lv = (ListView) screen.findViewById(R.id.lv_referralslist);
		List<String> texts = new ArrayList<String>();
		// A screen without an adapter yields an empty list.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = row(lv, i);
			TextView name = row instanceof TextView ? (TextView) row
					: (TextView) row.findViewById(R.id.tv_atozreferrals_itemname);
			texts.add(name.getText().toString());
		}
		return texts;
	}

	private View row(ListView lv, int i) {
		ListAdapter adapter = lv.getAdapter();
		return adapter.getView(i, null, lv);
	}

	/**
	 * Sets the text directly, leaving it as typing would.
	 */
	private void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.tv_alertbody)).getText().toString();
	}

	private String meta(int id) {
		String all = "";
		// Joins key=value pairs in the order DBHelper returns them; trim drops the leading space.
		for (ReferralpartnerMeta meta : db().getReferralPartnerMeta(id))
			all += " " + meta.getMetakey() + "=" + meta.getMetavalue();
		return all.trim();
	}
}
