package com.project.salestracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a fresh install does: the install time is recorded (Robolectric
 * leaves it at 0, which the trial check would read as 1970), the launcher activity is resolved
 * from the manifest and started. next() starts the screen an activity asked for, as the system
 * would.
 */
public class FreshInstall {

	public static Activity launch(long installTime) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = installTime;
		return start(pm.getLaunchIntentForPackage(app.getPackageName()));
	}

	public static Activity launch() throws Exception {
		return launch(System.currentTimeMillis());
	}

	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		return start(intent);
	}
}
