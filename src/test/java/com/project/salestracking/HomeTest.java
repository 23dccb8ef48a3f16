/*
 * Drives the Home screen through FreshInstall launches. Each menu row must open its own screen,
 * and the trial dialog must appear only when the install is older than the trial and no premium
 * flag is stored. The card row must load its page in a WebView.
 */
package com.project.salestracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.project.salestracking.activity.DashBoardActivity;
import com.project.salestracking.activity.ReferralPartnersActivity;
import com.project.salestracking.activity.ReferralsActivity;
import com.project.salestracking.activity.ReportsMainActivity;
import com.project.salestracking.activity.SendCardActivity;
import com.project.salestracking.activity.TaskCreateActivity;
import com.project.salestracking.activity.WeeklyScorecardActivity;
import com.project.salestracking.common.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * One day in milliseconds, 86,400,000; the L keeps days * DAY in long arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	// Job 1: the seven rows, and the screen each opens.
	@Test
	public void homeMenuListsSevenRowsAndOpensTheirScreens() throws Exception {
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		ListView lv = (ListView) home.findViewById(R.id.lv_home);
		String[] labels = { "Dashboard", "Referrals", "Referral Partners", "Reports",
				"Create Task", "Send Card/Gift", "Weekly Scorecard" };
		// Matched to labels by index, so the two arrays must stay in the same order.
		Class<?>[] screens = { DashBoardActivity.class, ReferralsActivity.class,
				ReferralPartnersActivity.class, ReportsMainActivity.class,
				TaskCreateActivity.class, SendCardActivity.class, WeeklyScorecardActivity.class };
		assertEquals(7, lv.getAdapter().getCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], rowText(home, i));
			clickRow(home, i);
			// FreshInstall.next takes the recorded intent off the queue, so each loop pass sees
			// only the screen its own click started.
			assertEquals(screens[i], FreshInstall.next(home).getClass());
		}
	}

	// Job 2: after the trial, Continue asks the billing stand-in (unpaid), cancel closes the app.
	@Test
	public void trialOverDialogKeepsAskingAndCancelCloses() throws Exception {
		// Forty days is past the trial, so the dialog is up as soon as launch has idled.
		Activity home = launchDaysAgo(40);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Your trial period is over.",
				((TextView) dialog.findViewById(R.id.tv_alertbody)).getText().toString());
		assertEquals("Continue", ((TextView) dialog.findViewById(R.id.tv_alertok)).getText().toString());
		// Continue leaves the dialog showing and the app open, and a ten-character user ID has
		// been stored by then.
		dialog.findViewById(R.id.rl_ok).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(10, new SharedPreference(home).readUserID().length());
		assertFalse(home.isFinishing());
		dialog.findViewById(R.id.rl_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());
	}

	// The trial rule: 14 days is still in the trial, 15 is over unless bought.
	@Test
	public void trialEndsOnDay15UnlessBought() throws Exception {
		launchDaysAgo(14);
		// The shown-dialog list keeps growing over the test's launches. So 0 after the second
		// launch means neither launch showed one, and the final 1 comes from the third launch
		// alone.
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		new SharedPreference(RuntimeEnvironment.getApplication()).writePremium(true);
		launchDaysAgo(15);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		new SharedPreference(RuntimeEnvironment.getApplication()).writePremium(false);
		launchDaysAgo(15);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	// Job 23: Home -> Send Card/Gift loads the card page.
	@Test
	public void sendCardLoadsTheCardPage() throws Exception {
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		// Row 5 is Send Card/Gift.
		clickRow(home, 5);
		Activity card = FreshInstall.next(home);
		WebView web = (WebView) card.findViewById(R.id.sendcardweb);
		assertEquals("https://www.sendoutcards.com/demouser", shadowOf(web).getLastLoadedUrl());
	}

	private Activity launchDaysAgo(int days) throws Exception {
		// Fifteen days, for example, sets the install time 1,296,000,000 ms before now. Idling
		// runs what the launch posted, such as the trial dialog.
		Activity home = FreshInstall.launch(new Date().getTime() - days * DAY);
		ShadowLooper.idleMainLooper();
		return home;
	}

	static String rowText(Activity home, int i) {
		ListView lv = (ListView) home.findViewById(R.id.lv_home);
		return ((TextView) lv.getChildAt(i).findViewById(R.id.tv_homeitemname)).getText().toString();
	}

	/**
	 * Clicks the row's ll_homerow. The row must already be laid out, so callers idle the looper
	 * first.
	 */
	static void clickRow(Activity home, int i) {
		ListView lv = (ListView) home.findViewById(R.id.lv_home);
		lv.getChildAt(i).findViewById(R.id.ll_homerow).performClick();
	}
}
