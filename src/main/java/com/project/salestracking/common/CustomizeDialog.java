package com.project.salestracking.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.project.salestracking.R;

/**
 * A message with OK and cancel. Callers look up tv_alertbody, tv_alertok, rl_ok and rl_cancel
 * and attach every listener themselves.
 */
public class CustomizeDialog extends Dialog {

	public CustomizeDialog(Context context) {

		super(context);

		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.customizedialog);
	}
}
