/*
 * Builds an IgnoreBatteryOptimizationsState: whether the system exempts this package from battery
 * optimizations, which running background activities need that exemption, and an intent to the
 * exemption settings screen.
 */
package com.obrotia.maastokartat.preferences

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import javax.inject.Inject

class BatteryOptimizationChecker @Inject constructor(
    private val context: Context,
    private val getRunningBackgroundActivitiesUseCase: BackgroundActivitiesSource
) {

    fun getIgnoreBatteryOptimizationsState(): IgnoreBatteryOptimizationsState {
        // isIgnoringBatteryOptimizations needs API 23; below it, a fixed state of ignoring, no
        // activities and no intent is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            val powerManager = context.getSystemService(
                Context.POWER_SERVICE
            ) as PowerManager
            val ignoring = powerManager.isIgnoringBatteryOptimizations(context.packageName)
            val runningBackgroundActivities = getRunningBackgroundActivitiesUseCase.runningActivityNames()
            // takeIf leaves null when no activity on the device resolves this action.
            val settingsIntent: Intent? = Intent(
                Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
            ).takeIf { it.resolveActivity(context.packageManager) != null }
            return IgnoreBatteryOptimizationsState(ignoring, runningBackgroundActivities, settingsIntent)
        } else {
            return IgnoreBatteryOptimizationsState(true, emptyList(), null)
        }
    }

}
