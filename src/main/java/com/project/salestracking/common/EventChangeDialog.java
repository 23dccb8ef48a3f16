package com.project.salestracking.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.project.salestracking.R;

/**
 * A field for the week's events count, et_startdate, with OK and cancel. Callers attach every
 * listener themselves.
 */
public class EventChangeDialog extends Dialog {

	public EventChangeDialog(Context context) {

		super(context);

		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.eventchangedialog);
	}
}
