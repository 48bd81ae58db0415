package app.common;

import android.os.Build;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Intents for devices where autostart is blocked.
 */
 public abstract class AutoStartIntents {

	/**
	 * Targets system components where "autostart" exceptions may be added.
	 */
	public static final ArrayList autoStartIntents = CollectionsKt.arrayListOf(new HiddenBase[]{
		new IntentPackageClass("appcontrol.activity.StartupAppControlActivity"),
		new IntentPackageClass("power.ui.HwPowerManagerActivity"),
		Build.VERSION.SDK_INT >= 22 ? new IntentAction("android.settings.BATTERY_SAVER_SETTINGS") : null,
		new IntentAction("android.intent.action.POWER_USAGE_SUMMARY")});
}
