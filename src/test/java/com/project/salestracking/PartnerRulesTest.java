package com.project.salestracking;

import static com.project.salestracking.PartnerTest.db;
import static com.project.salestracking.PartnerTest.partner;
import static com.project.salestracking.PartnerTest.referral;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.NewReferrel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The DBHelper rules for partners that the partner screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerRulesTest {

	// Name, phone or email matched from its start in any case, never inside; a quote is plain text
	@Test
	public void searchMatchesFromStart() {
		partner("Sam Lee", "555-1000", "lee@a.com", null, null);
		partner("Bob", "777-1000", "sammy@b.com", null, null);
		partner("Isam", "555-3000", "isam@c.com", null, null);
		partner("O'Brien", "888-1000", "ob@d.com", null, null);
		assertEquals("[Isam, Sam Lee]", partners(db().getSearchReferralPartner("555")));
		assertEquals("[Bob, Sam Lee]", partners(db().getSearchReferralPartner("SAM")));
		assertEquals("[]", partners(db().getSearchReferralPartner("am")));
		assertEquals("[O'Brien]", partners(db().getSearchReferralPartner("o'b")));
	}

	// Close ratio: Awarded share of the partner's own referrals, two decimals, "0" with none;
	// projected total: sum over the partner's Awarded referrals only
	@Test
	public void closeRatioAndProjectedTotal() {
		int ann = partner("Ann", "1", "ann@x.com", null, null);
		int bob = partner("Bob", "2", "bob@x.com", null, null);
		int cy = partner("Cy", "3", "cy@x.com", null, null);
		referral(ann, "Awarded", "Pat", 100);
		referral(ann, "Awarded", "Quinn", 20);
		referral(ann, "Received", "Rae", 70);
		referral(bob, "Awarded", "Sid", 40);
		assertEquals("66.67 100.00 0", db().getCloseRatio(ann) + " " + db().getCloseRatio(bob) + " "
				+ db().getCloseRatio(cy));
		assertEquals("120 40 0", db().getProjectedTotal(ann) + " " + db().getProjectedTotal(bob) + " "
				+ db().getProjectedTotal(cy));
	}

	// Pending: the partner's unpaid awards that have a referral; paying needs the award's own id and
	// moves only that referral to paid
	@Test
	public void pendingAwardsAndPaying() {
		int ann = partner("Ann", "1", "ann@x.com", null, null);
		int bob = partner("Bob", "2", "bob@x.com", null, null);
		int pat = referral(ann, "Awarded", "Pat", 0);
		int quinn = referral(ann, "Awarded", "Quinn", 0);
		int rae = referral(bob, "Awarded", "Rae", 0);
		int award = (int) db().createAward(new Award(ann, pat, "2024-01-05 10:00:00"));
		db().createAward(new Award(ann, quinn, "2024-01-05 10:00:00"));
		db().createAward(new Award(bob, rae, "2024-01-05 10:00:00"));
		db().createAward(new Award(ann, 999, "2024-01-05 10:00:00"));
		assertEquals("[Pat, Quinn]", pending(ann));

		assertFalse(db().awardGivenToRP(999, pat, "2024-02-01 09:00:00"));
		assertEquals("[]", referrals(db().getPaidRefferedByRP(ann)));
		assertTrue(db().awardGivenToRP(award, pat, "2024-02-01 09:00:00"));
		assertEquals("[Quinn] [Rae]", pending(ann) + " " + pending(bob));
		assertEquals("[Pat] [Quinn]", referrals(db().getPaidRefferedByRP(ann)) + " "
				+ referrals(db().getNotPaidRefferedByRP(ann)));
	}

	private String partners(List<Contact> list) {
		return list.stream().map(Contact::getName).sorted().collect(Collectors.toList()).toString();
	}

	private String referrals(List<NewReferrel> list) {
		return list.stream().map(NewReferrel::getName).sorted().collect(Collectors.toList()).toString();
	}

	private String pending(int rp) {
		return db().ifAwardPending(rp).stream().map(Award::getReferred_name).sorted()
				.collect(Collectors.toList()).toString();
	}
}
