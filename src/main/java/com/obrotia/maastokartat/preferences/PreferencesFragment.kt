/*
 * Shows the app's settings screen and keeps each preference's summary in step with its value. On
 * creation it checks for a pressure sensor, loads the screen, backs the language list with the app
 * locale and fills every summary. A listener registered between onResume and onPause updates the
 * summaries of changed keys. It also requests notification permission when location sharing or
 * destination alerts are turned on, and it trims the tile cache when its limit changes. Icon space
 * is removed from every preference whenever the screen is set or the hierarchy changes.
 */
package com.obrotia.maastokartat.preferences

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R
import app.common.UnitFormatter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.LocationPermissionUseCase
import app.tilecache.TileCache
import notifications.NotificationPermissionUseCase
import storage.FileStore
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint
class PreferencesFragment :
    Hilt_PreferencesFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * A second cache injected under the temporary qualifier. It is cleared together with
     * tileCache, and changes to its size also refresh the limit summary.
     */
    @Inject
    @Named("temporary")
    lateinit var temporaryTileCache: TileCache

    @Inject
    internal lateinit var settings: AppPreferences

    /**
     * The main cache: its stats supply the used size shown in the summary, and it is the cache
     * trimmed when the limit changes.
     */
    @Inject
    internal lateinit var tileCache: TileCache

    @Inject
    internal lateinit var fileStore: FileStore

    /**
     * The scope in which cache clearing and trimming are launched from clicks and preference
     * changes.
     */
    @Inject
    internal lateinit var appCoroutineScope: CoroutineScope

    @Inject
    internal lateinit var notificationPermissionUseCase: NotificationPermissionUseCase

    @Inject
    internal lateinit var locationPermissionUseCase: LocationPermissionUseCase

    @Inject
    internal lateinit var fileRepository: FileRepository

    /**
     * Set in onCreatePreferences to whether at least one pressure sensor is reported.
     */
    internal var hasSensor: Boolean = false

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> =
        PreferenceAdapter(preferenceScreen, this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The permission launcher is registered when the fragment attaches, with an empty result
        // callback.
        notificationPermissionUseCase.registerPermissionLauncher(this) { }
    }

    @Suppress("detekt.LongMethod", "detekt.ComplexMethod")
    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        // The name must be set before the screen is inflated, so that the preferences read and
        // write this file.
        preferenceManager.sharedPreferencesName = "com.obrotia.maastokartat_preferences"
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE)
                as SensorManager
        val sensors = sensorManager.getSensorList(Sensor.TYPE_PRESSURE)
        hasSensor = sensors?.firstOrNull() != null
        // Without a pressure sensor the barometric altitude source cannot be used
        if (!hasSensor && settings.altitudeSource == 0) {
            settings.altitudeSource = 1
        }

        addPreferencesFromResource(R.xml.preferences_screen)
        // Because the list uses LanguageProvider, its shown value comes from the app locale and
        // falls back to the language of the first system locale.
        findPreference<ListPreference>("language")?.apply {
            val dataStore = LanguageProvider()
            preferenceDataStore = dataStore
            value = dataStore.getString(
                "language",
                ConfigurationCompat.getLocales(resources.configuration)[0]?.language
            )
        }
        // This is the top-level pass; refreshPreference descends into categories, so nested items
        // get summaries too.
        for (i in 0..<preferenceScreen.preferenceCount) {
            val preference = preferenceScreen.getPreference(i)
            refreshPreference(preference)
        }
    }

    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        // Reserved icon space is cleared across the whole tree before the base class takes the
        // screen.
        preferenceScreen?.let { refreshPreferenceTree(it) }
        super.setPreferenceScreen(preferenceScreen)
    }

    override fun onPause() {
        super.onPause()
        // This is paired with registration in onResume, so changes are only received while the
        // fragment is resumed.
        preferenceScreen.sharedPreferences
            ?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // The call runs in the view lifecycle scope, so any suspending work in it is cancelled
            // when the view is destroyed.
            LifecycleStartedCollector(this@PreferencesFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences
            ?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // A null key, as delivered when the preferences are cleared, is ignored.
        key ?: return
        // findPreference gives null for keys not on this screen, and updateSummary skips null.
        updateSummary(findPreference(key))
        // Permission is requested only when the new value turns the feature on; for example, a
        // threshold of 0 asks for nothing, while 50 asks.
        when (key) {
            "location_sharing_enabled" ->
                if (settings.locationSharingEnabled) {
                    // The request is skipped while the fragment has no activity.
                    activity?.let {
                        notificationPermissionUseCase.ensureNotificationPermission(it, R.string.location_sharing)
                    }
                }
            "destination_reached_threshold" ->
                if (settings.destinationReachedThreshold > 0) {
                    activity?.let {
                        notificationPermissionUseCase.ensureNotificationPermission(it, R.string.tracking)
                    }
                }
            "tile_cache_max_size" -> appCoroutineScope.launch { trimTileCache(this@PreferencesFragment) }
        }
    }

    /** Removes the reserved icon space from the preference and all of its children. */
    fun refreshPreferenceTree(preference: Preference) {
        preference.isIconSpaceReserved = false
        if (preference is PreferenceGroup) {
            for (i in 0..<preference.preferenceCount) {
                refreshPreferenceTree(preference.getPreference(i))
            }
        }
    }

    /**
     * Only categories are recursed into; any other preference, including other groups, gets a
     * single summary update.
     */
    private fun refreshPreference(preference: Preference) {
        when (preference) {
            is PreferenceCategory -> {
                for (i in 0..<preference.preferenceCount) {
                    refreshPreference(preference.getPreference(i))
                }
            }
            else -> updateSummary(preference)
        }
    }

    /** Reports the application locale chosen in the app instead of a stored value. */
    private class LanguageProvider : PreferenceDataStore() {
        /**
         * Returns the language of the first application locale, or defValue when no app locale is
         * set.
         */
        override fun getString(
            key: String,
            defValue: String?
        ): String? = AppCompatDelegate.getApplicationLocales()[0]?.language ?: defValue
    }

    /**
     * The tile cache limit shows used bytes against the maximum, text fields show their text and
     * lists show the selected entry's label; null and other preference types are left unchanged.
     */
    fun updateSummary(preference: Preference?) {
        preference ?: return
        if (preference.key == "tile_cache_max_size") {
            val preference = preference as ListPreference
            // The used size comes from the main cache's stats only; the temporary cache is not
            // counted.
            val bytes = tileCache.cacheStats.value.size
            // The list value is a byte count stored as a string, so "1048576" becomes 1048576
            // bytes.
            val maxBytes = preference.value.toLong()
            preference.summary = getString(
                R.string.use_from_max,
                UnitFormatter.formatBytes(bytes),
                UnitFormatter.formatBytes(maxBytes)
            )
        } else if (preference is EditTextPreference) {
            preference.summary = preference.text
        } else if (preference is ListPreference) {
            preference.summary = preference.entry
        }
    }
}
