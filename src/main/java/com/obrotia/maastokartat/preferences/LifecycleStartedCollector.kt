package com.obrotia.maastokartat.preferences

import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import app.billing2.AllowedLists
import app.callbacks2.CallbackDispatcher
import com.obrotia.maastokartat.R
import kotlinx.coroutines.launch

internal suspend fun LifecycleStartedCollector(fragment: PreferencesFragment) =
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // Clear tile cache
      fragment.findPreference<Preference>("clear_tile_cache")?.apply {
        onPreferenceClickListener = PreferenceClickListener(fragment, 0)
      }
       // Ignore battery optimizations
       fragment.findPreference<Preference>("ignore_battery_optimizations")?.apply {
        val ignoreBatteryOptimizations = fragment.getIgnoreBatteryOptimizationsStateUseCase.getIgnoreBatteryOptimizationsState()
        if (ignoreBatteryOptimizations.settingsIntent != null) {
          this.y(if (ignoreBatteryOptimizations.ignoring) fragment.getString(R.string.yes) else fragment.getString(R.string.no))
          onPreferenceClickListener =
           CallbackDispatcher(ignoreBatteryOptimizations, fragment, this, 7)
        } else {
          this.z()
        }
      }

      // Handle OS app settings
      fragment.findPreference<Preference>("os_app_settings")?.apply {
        onPreferenceClickListener = PreferenceClickListener(fragment, 1)
      }
      fragment.findPreference<Preference>("location_sharing_enabled")?.apply {
        this.w(fragment.canUseProductUseCase.canUseProduct(AllowedLists.LOCATION_SHARING))
      }
      fragment.findPreference<Preference>("heading_source")?.apply {
        // Depends on whether the device has a compass
        this.w(fragment.hasCompassUseCase.context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS))
      }
      fragment.findPreference<Preference>("altitude_source")?.apply {
        this.w(fragment.hasSensor)
      }
      fragment.findPreference<Preference>("tile_prefetching_enabled")?.apply {
        z()
      }
      fragment.findPreference<Preference>("mock_location_speed_factor")?.apply {
        z()
      }
      launch { fragment.collectTileCaches() }
      launch {
        fragment.tileCache().updates.collect(PreferencesCollector(fragment, 1))
      }
    }
