/*
 * Checks DBHelper's referral queries against partners and referrals written straight into the
 * Robolectric application database. seed builds five referrals under two partners, plus one
 * pointing at partner id 99, which none of the seeded partners has. Each test reads the results
 * back through names to compare their order and filtering. The last test makes a referral Awarded
 * and a client through DBHelper, then walks from the launcher through the referrals list into
 * details, to show that opening details adds no second award.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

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
 * The referral rules of DBHelper that the referral jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralRulesTest {

	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
	/**
	 * Row id of the referral seeded under partner id 99; seed sets it and the first test looks it
	 * up by id to show it is dropped.
	 */
	private int olga;

	@Test
	public void orderFlagsActiveFilterAndPartnerJoin() {
		seed();
		// 0: by name ignoring case; 1: by the referral's date, not the partner's; 2: the four
		// active categories, spelled exactly
		assertEquals(Arrays.asList("Alice", "anna", "bob", "Yan", "Zoe"), names(db.getAllReferred(0)));
		// Ascending referral dates are Yan 2018, anna 2020, bob 2021, Zoe 2022, Alice 2023.
		// Ordering by the partners' dates instead would put Old Partner's Alice and Zoe first.
		assertEquals(Arrays.asList("Yan", "anna", "bob", "Zoe", "Alice"), names(db.getAllReferred(1)));
		// anna's category is "contacted" in lower case, so she is the only one of the five who
		// falls out.
		assertEquals(Arrays.asList("Alice", "bob", "Yan", "Zoe"), names(db.getAllReferred(2)));
		// Alice sorts first and belongs to Old Partner, so the partner name is joined in from the
		// partner row.
		assertEquals("Old Partner", db.getAllReferred(0).get(0).getRp_name());
		// the referral whose partner is gone is left out everywhere
		assertEquals(0, db.getSearchReferred("Olga").size());
		assertEquals(0, db.getAllReferredById(olga).size());
	}

	@Test
	public void atozSectionsFoldCase() {
		seed();
		// Upper- and lower-case letters give the same section, holding both "Alice" and "anna".
		assertEquals(Arrays.asList("Alice", "anna"), names(db.getAllReferredByAZ('a')));
		assertEquals(Arrays.asList("Alice", "anna"), names(db.getAllReferredByAZ('A')));
		assertEquals(Arrays.asList("Zoe"), names(db.getAllReferredByAZ('z')));
		// Olga starts with O but her partner is missing, so the O section comes back empty.
		assertEquals(0, db.getAllReferredByAZ('o').size());
	}

	@Test
	public void awardedCategoryMakesClientOnce() throws Exception {
		int amy = partner("Amy Partner", "2020-01-01");
		int kim = referral("Kim", amy, "Received", "2024-01-01");
		// The return value is the count of rows changed: 1 for Kim, 0 for an id that does not
		// exist.
		assertEquals(1, db.updateCategoryofReffered(kim, "Awarded"));
		assertEquals(0, db.updateCategoryofReffered(999, "Awarded"));
		assertEquals("Awarded", db.getAllReferredById(kim).get(0).getCategory());
		assertEquals(1, db.MakeRefferedClient(kim));
		// A second call on a referral that is already a client returns 0. ReportRulesTest.referral
		// relies on this to create only one award.
		assertEquals(0, db.MakeRefferedClient(kim));
		assertEquals(0, db.MakeRefferedClient(999));
		// The award is added by hand, so the count checked after walking the screens has to stay
		// at 1.
		db.createAward(new Award(amy, kim, "2024-02-02 10:00:00"));

		// opening the details of an awarded client selects Awarded again, but adds no award
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		((ListView) home.findViewById(R.id.lv_home)).getChildAt(1).findViewById(R.id.ll_homerow)
				.performClick();
		Activity referrals = FreshInstall.next(home);
		ListView lv = (ListView) referrals.findViewById(R.id.lv_referralslist);
		// Row 1 is Kim, because row 0 of the A to Z list is the section header "K".
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_atozreferralsrow).performClick();
		FreshInstall.next(referrals);
		ShadowLooper.idleMainLooper();
		assertEquals(1, db.getAllAward().size());
		assertEquals(1, db.getAllReferredById(kim).get(0).getIs_client());
	}

	private void seed() {
		int late = partner("New Partner", "2030-01-01");
		int early = partner("Old Partner", "2000-01-01");
		referral("bob", late, "Contacted", "2021-01-01");
		referral("Alice", early, "Negotiation", "2023-01-01");
		// The lower-case category here is deliberate and keeps anna out of the active filter.
		referral("anna", late, "contacted", "2020-01-01");
		referral("Zoe", early, "Sent Proposal", "2022-01-01");
		referral("Yan", late, "Scheduled", "2018-01-01");
		olga = referral("Olga", 99, "Scheduled", "2019-01-01");
	}

	private int partner(String name, String date) {
		Contact c = new Contact();
		c.setName(name);
		c.setPhn_no("555-" + name);
		c.setEmail(name + "@partner.com");
		c.setDate(date);
		c.setRp_tag("na");
		// createReferralPartner returns a long row id, which is narrowed to int for the DBHelper
		// calls that take an int.
		return (int) db.createReferralPartner(c);
	}

	private int referral(String name, int rp_id, String category, String date) {
		NewReferrel r = new NewReferrel();
		r.setName(name);
		r.setPhn_no("555-" + name);
		r.setEmail(name + "@mail.com");
		r.setDate(date);
		r.setRp_id(rp_id);
		r.setCategory(category);
		r.setTag("na");
		return (int) db.createReferral(r);
	}

	/**
	 * Collects the names in list order, so assertEquals also checks the order of the query
	 * results.
	 */
	private static List<String> names(List<NewReferrel> referrals) {
		List<String> names = new ArrayList<String>();
		for (NewReferrel r : referrals)
			names.add(r.getName());
		return names;
	}
}
