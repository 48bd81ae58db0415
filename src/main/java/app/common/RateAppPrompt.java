/*
 * Tracks launches in the "apprate_prefs" SharedPreferences file and shows a rate-the-app dialog
 * once both a launch count and a days-since-first-launch threshold are reached. Set the thresholds
 * and any custom builder before calling checkAndShow. Both thresholds default to 0, so an
 * unconfigured prompt shows on the first call. The same object handles dialog clicks and cancel,
 * writing either a permanent "dont_show_again" flag or a reset of the counters back to the prefs.
 */
package app.common;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import strings.TextUtil;
import android.app.Activity;

/**
 * Configurable "rate this app" prompt for launch-count and time-based triggers.
 */
public final class RateAppPrompt implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {

	public final Activity activity;
	/**
	 * Days since the first launch required before showing; 0 means no wait.
	 */
	public long daysThreshold = 0;
	public AlertDialog.Builder dialogBuilder = null;
	public final SharedPreferences prefs;
	/**
	 * Number of checkAndShow calls required; 0 or 1 lets the first call qualify.
	 */
	public long launchThreshold = 0;

	public RateAppPrompt(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("apprate_prefs", 0);
	}

	/**
	 * Increments the launch count and displays the prompt if all conditions are met.
	 */
	public final void checkAndShow() {
		// Once dont_show_again is set, nothing is counted or written again.
		if (!prefs.getBoolean("dont_show_again", false)) {
			prefs.getBoolean("pref_app_has_crashed", false);

			SharedPreferences.Editor editor = prefs.edit();

			Context context = this.activity;

			// Counts this call; the new count is committed whether or not the dialog appears.
			long launchCount = prefs.getLong("launch_count", 0L) + 1;
			editor.putLong("launch_count", launchCount);

			Long firstLaunch = prefs.getLong("date_firstlaunch", 0L);
			// 0 means no first launch has been recorded yet, so this call starts the clock.
			if (firstLaunch == 0L) {
				firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", firstLaunch);
			}

			if (launchCount >= launchThreshold) {
				// daysThreshold is a long, so the milliseconds are computed in long arithmetic;
				// for example, 7 days adds 604,800,000 ms.
				if (System.currentTimeMillis() >= firstLaunch + daysThreshold * 24 * 60 * 60 * 1000) {
					if (this.dialogBuilder != null) {
						// The buttons exist only after show(), so the dialog is shown first and
						// then its three buttons are rebound to this listener with their labels
						// kept; -1, -3 and -2 are positive, neutral and negative.
						AlertDialog dialog = this.dialogBuilder.create();
						dialog.show();
						String positiveText = (String) dialog.getButton(-1).getText();
						String neutralText = (String) dialog.getButton(-3).getText();
						String negativeText = (String) dialog.getButton(-2).getText();
						dialog.setButton(-1, positiveText, this);
						dialog.setButton(-3, neutralText, this);
						dialog.setButton(-2, negativeText, this);
						dialog.setOnCancelListener(this);
					} else {
						Context applicationContext = context.getApplicationContext();
						PackageManager packageManager = applicationContext.getPackageManager();
						// The app label lookup falls back to "(unknown)" if the package is not
						// found; the same lookup is repeated to build the message.
						ApplicationInfo info = null;
						try {
							info = packageManager.getApplicationInfo(applicationContext.getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
						}
						String title = "Rate " + (String) (info != null ? packageManager.getApplicationLabel(info)
								: "(unknown)");
						Context applicationContext1 = context.getApplicationContext();
						PackageManager packageManager1 = applicationContext1.getPackageManager();
						ApplicationInfo info1 = null;
						try {
							info1 = packageManager1.getApplicationInfo(applicationContext1.getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
						}
						String message = TextUtil.concat((String) (info1 != null
										? packageManager1.getApplicationLabel(info1) : "(unknown)"),
								", please take a moment to rate it. Thanks for your support!",
								new StringBuilder("If you enjoy using "));
						new AlertDialog.Builder(context)
								.setTitle(title)
								.setMessage(message)
								.setPositiveButton("Rate it !", this)
								.setNegativeButton("No thanks", this)
								.setNeutralButton("Remind me later", this)
								.setOnCancelListener(this).create().show();
					}
				}
			}

			// commit writes synchronously before it returns.
			editor.commit();
		}
	}

	/** Sets a custom dialog builder instead of the default. */
	public final void setDialogBuilder(AlertDialog.Builder builder) {
		this.dialogBuilder = builder;
	}

	/** Sets the day threshold to 7 days since first launch. */
	public final void useSevenDayReminder() {
		daysThreshold = 7;
	}

	/** Sets the launch-count threshold to 10 launches. */
	public final void useTenLaunchThreshold() {
		launchThreshold = 10;
	}

	/** Resets the prompt on cancel so it can show again later. */
	@Override
	public final void onCancel(DialogInterface dialog) {
		SharedPreferences.Editor editor = prefs.edit();
		// Cancel restarts both counters, just like "Remind me later".
		editor.putLong("date_firstlaunch", System.currentTimeMillis());
		editor.putLong("launch_count", 0L);
		editor.commit();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity activity = this.activity;
		SharedPreferences.Editor editor = prefs.edit();
		switch (which) {
			case -1:
				// "Rate it !" — open Play Store and suppress future prompts.
				try {
					activity.startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse("market://details?id=" + activity.getPackageName())));
				} catch (ActivityNotFoundException e) {
					// Shown when no app handles the market URI; the prompt is still suppressed
					// afterwards.
					Toast.makeText(activity, activity.getString(2131951658), 0)
							.show();
				}
				editor.putBoolean("dont_show_again", true);
				break;
			case -3:
				// "Remind me later" — reset the timer.
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.putLong("launch_count", 0L);
				break;
			case -2:
				// "No thanks" — suppress future prompts.
				editor.putBoolean("dont_show_again", true);
				break;
		}
		// Any other button value changes nothing but still dismisses the dialog.
		editor.commit();
		dialog.dismiss();
	}
}
