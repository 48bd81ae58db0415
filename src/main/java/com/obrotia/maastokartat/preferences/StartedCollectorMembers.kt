package com.obrotia.maastokartat.preferences

import android.content.Intent
import androidx.preference.Preference
import app.compass.AppContextHolder
import app.purchase.CanUseProductUseCase

// The settings screen's members under the names its started collector (LifecycleStartedCollector.kt) reads.

/** The battery optimization check the fragment holds as its file repository (BaseHiltFragment.inject builds it). */
internal val PreferencesFragment.getIgnoreBatteryOptimizationsStateUseCase: BatteryOptimizationChecker
    get() = fileRepository

/** The purchase check the fragment holds as its file store (BaseHiltFragment.inject: AppComponent.createPageStore). */
internal val PreferencesFragment.canUseProductUseCase: CanUseProductUseCase
    get() = fileStore

/** The compass check: the application context, as the graph builds it for MainViewModel's hasCompassUseCase. */
internal val PreferencesFragment.hasCompassUseCase: AppContextHolder
    get() = AppContextHolder(requireContext().applicationContext)

/** Keeps the tile cache size summary up to date (CollectTileCachesCoroutine.kt). */
internal suspend fun PreferencesFragment.collectTileCaches() = collectTileCaches(this)

/**
 * Click on "Ignore battery optimizations": opens the system settings [state] found for it
 * (the entry is shown only when there is one).
 */
internal class IgnoreBatteryOptimizationsClick(
    private val state: IgnoreBatteryOptimizationsState,
    private val fragment: PreferencesFragment,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val intent: Intent = state.settingsIntent ?: return false
        fragment.startActivity(intent)
        return true
    }
}
