/*
 * Sets up the preference screen each time the fragment's view reaches STARTED and keeps tile cache
 * data flowing while it stays there. repeatOnLifecycle reruns the block on every start and cancels
 * it on stop. That way the click listeners and the enabled or visible states are recomputed each
 * time the screen returns, and the two launched collectors stop with it. The call suspends until
 * the view lifecycle is destroyed.
 */
package com.obrotia.maastokartat.preferences

import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import app.billing2.AllowedLists
import com.obrotia.maastokartat.R
import kotlinx.coroutines.launch

internal suspend fun LifecycleStartedCollector(fragment: PreferencesFragment) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // Clear tile cache
      fragment.findPreference<Preference>("clear_tile_cache")?.apply {
        // The number selects the action of the shared PreferenceClickListener: 0 here, 1 for the
        // OS app settings row.
        onPreferenceClickListener = PreferenceClickListener(fragment, 0)
      }
       // Ignore battery optimizations
       fragment.findPreference<Preference>("ignore_battery_optimizations")?.apply {
        val ignoreBatteryOptimizations = fragment.getIgnoreBatteryOptimizationsStateUseCase.getIgnoreBatteryOptimizationsState()
        // With a null settings intent the row is hidden. Otherwise its summary shows the current
        // state, read again on each start.
        if (ignoreBatteryOptimizations.settingsIntent != null) {
          summary = (if (ignoreBatteryOptimizations.ignoring) fragment.getString(R.string.yes) else fragment.getString(R.string.no))
          onPreferenceClickListener =
           IgnoreBatteryOptimizationsClick(ignoreBatteryOptimizations, fragment)
        } else {
          isVisible = false
        }
      }

      // Handle OS app settings
      fragment.findPreference<Preference>("os_app_settings")?.apply {
        onPreferenceClickListener = PreferenceClickListener(fragment, 1)
      }
      fragment.findPreference<Preference>("location_sharing_enabled")?.apply {
        // Checked on every start, so a change in product access takes effect when the user comes
        // back to the screen.
        isEnabled = fragment.canUseProductUseCase.canUseProduct(AllowedLists.REMOTE_USERS)
      }
      fragment.findPreference<Preference>("heading_source")?.apply {
        // Depends on whether the device has a compass
        isEnabled = fragment.hasCompassUseCase.context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)
      }
      fragment.findPreference<Preference>("altitude_source")?.apply {
        isEnabled = fragment.hasSensor
      }
      fragment.findPreference<Preference>("tile_prefetching_enabled")?.apply {
        isVisible = false
      }
      fragment.findPreference<Preference>("mock_location_speed_factor")?.apply {
        isVisible = false
      }
      // Both coroutines are children of the repeat block, so they are cancelled when the view
      // drops below STARTED and restarted on the next start.
      launch { fragment.collectTileCaches() }
      launch {
        fragment.tileCache.cacheStats.collect(SettingsFlowCollector2(fragment, 1))
      }
    }
