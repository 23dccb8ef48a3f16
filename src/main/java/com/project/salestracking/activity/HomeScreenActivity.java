/*
 * Home menu screen that also gates use behind a 15-day trial. onResume rebuilds the menu list and
 * counts whole days since install. Once the trial has passed without a stored premium flag, it
 * starts IabHelper setup, which queries inventory. mGotInventoryListener treats the user as
 * premium only if a purchase of SKU_PREMIUM carries a payload equal to the stored user ID;
 * otherwise a non-cancelable dialog offers the purchase flow or exit. mPurchaseFinishedListener
 * confirms a matching purchase, and the premium flag is saved once the user taps Ok. onDestroy
 * disposes mHelper and sets it to null, which the listeners check before acting.
 */
package com.project.salestracking.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.salestracking.R;
import com.project.salestracking.adapter.HomeScreenAdapter;
import com.project.salestracking.common.CustomizeDialog;
import com.project.salestracking.common.SharedPreference;
import com.project.salestracking.common.Util;
import com.project.salestracking.util.IabHelper;
import com.project.salestracking.util.IabResult;
import com.project.salestracking.util.Inventory;
import com.project.salestracking.util.Purchase;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

public class HomeScreenActivity extends Activity {

	/**
	 * Created by the inventory listener and also dismissed by the purchase success dialog, so both
	 * listeners share it.
	 */
	private CustomizeDialog cDialog;
	/**
	 * Only ever set to true, never reset during this instance.
	 */
	private boolean premiumUser = false;
	private IabHelper mHelper;
	private boolean mIsPremium = false;
	static final String TAG = "BILLING---";
	// SKU of the paid version
	static final String SKU_PREMIUM = "referral_tracker_paid_version_license_key";
	// request code for the purchase flow
	static final int RC_REQUEST = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_homescreen);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is built here, so a scorecard title renamed meanwhile shows on return.
		ListView lv_home = (ListView) findViewById(R.id.lv_home);
		String[] item = new String[7];
		String title = new SharedPreference(HomeScreenActivity.this).readTitle();
		if(title.equals("")) {
			title ="Weekly Scorecard";
		}
		item[0] = "Dashboard";
		item[1] = "Referrals";
		item[2] = "Referral Partners";
		item[3] = "Reports";
		item[4] = "Create Task";
		item[5]	= "Send Card/Gift";
		item[6] =		title;
		HomeScreenAdapter hsa = new HomeScreenAdapter(this, item);
		lv_home.setAdapter(hsa);
		Util util = new Util();
		long installTime = util.getAppFirstInstallTime(this);
		Date dt = new Date();
		long nowTime = dt.getTime();
		// Integer division truncates to whole days; 36 hours is 129600000 ms / 86400000 = 1 day.
		long days = (nowTime-installTime)/(24*3600*1000);
		// A clock set before install time gives a negative value, which is clamped to 0.
		if(days > 0 ) {
			days = Math.abs(days);
		} else {
			days = 0;
		}
		boolean premium = new SharedPreference(HomeScreenActivity.this).readPremium();
		// trial period of 15 days is over and not yet bought
		if(days >=15 && premium == false) {
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
			mHelper = new IabHelper(this, base64EncodedPublicKey);
			// Setup is asynchronous. Inventory is queried only on success and only if mHelper was
			// not cleared by onDestroy meanwhile.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
			{
				public void onIabSetupFinished(IabResult result)
				{
					if (!result.isSuccess())
					{
						// Oh noes, there was a problem.
						Log.d(TAG, "Problem setting up In-app Billing: " + result);
					}
					else
					{
						// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
						if(mHelper!=null)
						{
							mHelper.queryInventoryAsync(mGotInventoryListener);
						}
					}
				}
			});
		}
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			Log.d(TAG, "Query inventory finished.");
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure())
			{
				Log.d(TAG, "Failed to query inventory: " + result);
			}
			// Even after a failed query the code continues; with a null inventory premiumUser
			// stays false and the dialog below is shown.
			if (null != inventory)
			{
				Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
				// A purchase counts only when its developer payload matches the user ID stored in
				// preferences.
				mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
				if (mIsPremium)
					premiumUser = true;
				Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
			}
			Log.v("premiumUser----",premiumUser+"");
			if (!premiumUser)
			{
				cDialog = new CustomizeDialog(HomeScreenActivity.this);
				cDialog.setCancelable(false);
				cDialog.setCanceledOnTouchOutside(false);
				// The views are looked up from the dialog's own layout.
				RelativeLayout BtnCancel = (RelativeLayout)cDialog.findViewById(R.id.rl_cancel);
				RelativeLayout BtnOk = (RelativeLayout)cDialog.findViewById(R.id.rl_ok);
				TextView body =(TextView)cDialog.findViewById(R.id.tv_alertbody);
				body.setText("Your trial period is over.");
				TextView tv_alertok  =(TextView)cDialog.findViewById(R.id.tv_alertok);
				tv_alertok.setText("Continue");
				BtnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Declining closes the dialog and finishes this activity.
						cDialog.dismiss();
						finish();
					}
				});
				BtnOk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The stored ID is reused as the payload; a new 10-letter ID is generated
						// only when none exists.
						String payload = new SharedPreference(HomeScreenActivity.this).readUserID();
						Log.v("payload---",payload+"//");
						if(payload==null || payload.equals(""))
						{
							payload = getUserID();
						}
						mHelper.launchPurchaseFlow(HomeScreenActivity.this,
								SKU_PREMIUM, RC_REQUEST,
								mPurchaseFinishedListener, payload);
						///write to the file
						new SharedPreference(HomeScreenActivity.this).writeUserID(payload);
					}
				});
				// runOnUiThread runs the show at once on the UI thread, or posts it there
				// otherwise.
				HomeScreenActivity.this.runOnUiThread(new Runnable() {
				     @Override
				     public void run() {
				    	 cDialog.show();
				     }
				});
				return;
			}
		}
	};
	
	//after buying the update
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;
			// A failed purchase or a mismatched payload returns silently, with no dialog and no
			// flag written.
			if (result.isFailure())
			{
				return;
			}
			if (!verifyDeveloperPayload(purchase))
			{
				return;
			}
			Log.d(TAG, "Purchase successful.");
			if (purchase.getSku().equals(SKU_PREMIUM))
			{
				Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
				AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreenActivity.this);
				builder.setMessage("Congratulation you are now a premium user.").setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						//Write true to file-------
						new SharedPreference(HomeScreenActivity.this).writePremium(true);
						cDialog.dismiss();
					}
				});
				builder.setTitle("Success");
				builder.show();
				mIsPremium=true;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The activity is finished by the default back handling, then the task is sent to the
		// background.
		moveTaskToBack(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// With no helper (trial not reached, or already destroyed) the result is dropped before
		// reaching super.
		if (mHelper == null)
			return;
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	
	/**
	 * The payload written at purchase time is compared with the one stored now. This depends on
	 * writeUserID having saved it when the flow was launched.
	 */
	boolean verifyDeveloperPayload(Purchase purchase)
	{
		String payload = purchase.getDeveloperPayload();
		String payload_local= new SharedPreference(HomeScreenActivity.this).readUserID();
		return payload.equals(payload_local);
	}
	
	/**
	 * Builds 10 letters drawn from a-z with SecureRandom, giving 26^10 (about 1.4e14) possible
	 * IDs.
	 */
	private String getUserID() {
		char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
		StringBuilder sb = new StringBuilder();
		Random random = new SecureRandom();
		for (int i = 0; i < 10; i++) {
			char c = chars[random.nextInt(chars.length)];
			sb.append(c);
		}
		String output = sb.toString();
		System.out.println(output);
		return output;
	}
}
