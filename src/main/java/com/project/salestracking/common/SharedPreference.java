/*
 * Wraps four separate SharedPreferences files, each holding a single value: an action title, an
 * event number, a premium flag and a user ID. Every write clears its file before storing the new
 * value and commits synchronously, so each file holds at most that one key. Reads return "" or
 * false when nothing has been stored.
 */
package com.project.salestracking.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
	/**
	 * Reassigned by every method to the file that method uses, so it carries no state between
	 * calls.
	 */
	private SharedPreferences prefs;
	Context mctx;

	public SharedPreference(Context ctx) {
		this.mctx = ctx;
	}

	public void writeTitle(String action) {
		prefs = mctx.getSharedPreferences("TITLE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Clearing first drops anything else in the TITLE file, leaving only ACTION_TITLE.
		editor.clear();
		editor.putString("ACTION_TITLE", action);
		// commit writes to disk synchronously and blocks the caller until the write finishes.
		editor.commit();
	}

	public String readTitle() {
		prefs = mctx.getSharedPreferences("TITLE", Context.MODE_PRIVATE);
		// Returns "" when the title is unset or after clearTitle.
		String title = prefs.getString("ACTION_TITLE", "");
		return title;
	}

	public void clearTitle() {
		prefs = mctx.getSharedPreferences("TITLE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	public void writeEvent(String action) {
		prefs = mctx.getSharedPreferences("EVENT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.putString("EVENT_NO", action);
		editor.commit();
	}

	public String readEvent() {
		prefs = mctx.getSharedPreferences("EVENT", Context.MODE_PRIVATE);
		String title = prefs.getString("EVENT_NO", "");
		return title;
	}

	/**
	 * Empties the EVENT file, after which readEvent returns "".
	 */
	public void clearEvent() {
		prefs = mctx.getSharedPreferences("EVENT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	public void writePremium(boolean action) {
		prefs = mctx.getSharedPreferences("PREMIUM", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.putBoolean("KEY_PREMIUM", action);
		editor.commit();
	}

	public boolean readPremium() {
		prefs = mctx.getSharedPreferences("PREMIUM", Context.MODE_PRIVATE);
		// Returns false when the flag was never written.
		boolean title = prefs.getBoolean("KEY_PREMIUM", false);
		return title;
	}

	public void writeUserID(String action) {
		prefs = mctx.getSharedPreferences("USERID", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.putString("KEY_USERID", action);
		editor.commit();
	}

	public String readUserID() {
		prefs = mctx.getSharedPreferences("USERID", Context.MODE_PRIVATE);
		// Returns "" when no user ID has been stored.
		String title = prefs.getString("KEY_USERID", "");
		return title;
	}

}
