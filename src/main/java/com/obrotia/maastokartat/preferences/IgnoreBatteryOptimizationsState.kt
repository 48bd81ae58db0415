package com.obrotia.maastokartat.preferences

import android.content.Intent

/**
 * Settings related to ignoring battery optimizations for the app.
 *
 * @property ignoring true if battery optimizations are ignored for the app
 * @property runningBackgroundActivities names of running background
 *           activities requiring ignoring battery optimizations (returned
 *           as a list of string resource ids)
 * @property settingsIntent intent that opens system settings for
 *           ignoring battery optimizations or null if not available
 */
data class IgnoreBatteryOptimizationsState (
    val ignoring: Boolean,
    val runningBackgroundActivities: List<Int>,
    val settingsIntent: Intent?
)
