package com.project.salestracking.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.project.salestracking.R;

/**
 * Two text fields, et_startdate and et_enddate, with OK and cancel. Callers attach the pickers
 * and every listener themselves.
 */
public class DateDialog extends Dialog {

	public DateDialog(Context context) {

		super(context);

		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.datedialog);
	}
}
