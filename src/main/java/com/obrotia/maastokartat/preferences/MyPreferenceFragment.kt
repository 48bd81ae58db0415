/*
 * Shows the settings screen from R.xml.preferences, first adjusting stored altitude and location
 * sources and the location choices to what the device's pressure sensor and GPS support. Summaries
 * are filled in once at creation, again on each later emission of preferencesUpdated, and per key
 * through the shared-preferences listener, which is registered only between onResume and onPause.
 * Changing certain keys also requests notification permission or trims the tile cache on the
 * app-wide scope. The language list is backed by LocalePreferenceStore, which reads and writes
 * AppCompat application locales instead of shared preferences.
 */
package com.obrotia.maastokartat.preferences

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R
import dependencies.FragmentDependency
import formatting.FileSizeFormatter
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import location.LocationDependency
import permissions.NotificationPermissionUseCase
import prefs.BasePreferenceFragment
import com.obrotia.maastokartat.preferences.PreferenceAdapter
import prefs.PreferenceDependency
import prefs.Settings
import app.tilecache.TileCache
import usecases.HasGpsUseCase
import views.applyWindowInsets

class MyPreferenceFragment : BasePreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject
    lateinit var tileCache: TileCache

    @Inject
    @Named("temporary")
    lateinit var secondaryTileCache: TileCache

    @Inject
    lateinit var settings: Settings

    @Inject
    lateinit var hasGpsUseCase: HasGpsUseCase

    @Inject
    lateinit var fragmentDependency: FragmentDependency

    @Inject
    lateinit var appCoroutineScope: CoroutineScope

    @Inject
    lateinit var notificationPermissionUseCase: NotificationPermissionUseCase

    @Inject
    lateinit var locationDependency: LocationDependency

    @Inject
    lateinit var preferenceDependency: PreferenceDependency

    /**
     * Set in onCreatePreferences from the sensor list; false until then.
     */
    var hasPressureSensor = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered on attach, ahead of the request calls made from onSharedPreferenceChanged;
        // the callback passed here is empty.
        notificationPermissionUseCase.register(this) { }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the listener only fires while the fragment is resumed.
        getPreferenceScreen()
            .sharedPreferences
            ?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        getPreferenceScreen()
            .sharedPreferences
            ?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection follows the view lifecycle and stops with the view. drop(1) skips the first
        // emission because onCreatePreferences has already filled every summary, and each later
        // emission refreshes the whole tree.
        viewLifecycleOwner.lifecycleScope.launch {
            preferenceDependency.preferencesUpdated()
                .drop(1)
                .collect {
                    for (i in 0 until preferenceScreen.preferenceCount) {
                        updateSummaryTree(preferenceScreen.getPreference(i))
                    }
                }
        }
    }

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        return PreferenceAdapter(preferenceScreen, this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must be set before inflating so the preferences read and write this named file.
        preferenceManager.sharedPreferencesName = "com.obrotia.maastokartat_preferences"

        val sensorManager: SensorManager =
            requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A null sensor list counts as no pressure sensor.
        hasPressureSensor = sensorManager.getSensorList(
            Sensor.TYPE_PRESSURE
        )?.any() ?: false
        // Without a pressure sensor a stored altitude source of 0 is switched to 1, e.g. 0 becomes
        // 1 while 2 stays 2.
        if (!hasPressureSensor &&
            settings.altitudeSource == 0
        ) {
            settings.altitudeSource = 1
        }

        var hasGps: Boolean = hasGpsUseCase()

        // Likewise, without GPS a stored location source of 1 is reset to 0, matching the list
        // entry with value 1 that is removed below.
        if (!hasGps &&
            settings.locationSource == 1
        ) {
            settings.locationSource = 0
        }

        // Inflate into the current root and strip the icon space before the screen is shown
        val screen = preferenceManager.inflateFromResource(
            requireContext(),
            R.xml.preferences,
            preferenceScreen
        )
        removeIconSpace(screen)
        // findPreference searches this screen, so it must be assigned before the lookups below.
        preferenceScreen = screen

        if (!hasGps) {
            findPreference<ListPreference>("location_source")
                ?.let {
                    // Hide the entry whose value is 1 when the device has no GPS
                    val entryPairs = it.entries.zip(it.entryValues)
                        .filter { pair -> pair.second.toString().toIntOrNull() != 1 }
                    // Labels and values are rebuilt from the same filtered pairs so they stay
                    // aligned; e.g. values 0,1,2 leave 0 and 2 with their labels, and non-numeric
                    // values are kept.
                    it.entries = entryPairs
                        .map { pair -> pair.first }
                        .toTypedArray()
                    it.entryValues = entryPairs
                        .map { pair -> pair.second }
                        .toTypedArray()
                }
        }

        val languagePreference = findPreference<ListPreference>("language")
        if (languagePreference != null) {
            val preferenceStore = LocalePreferenceStore()
            // The data store is set before value so that writing value goes to
            // LocalePreferenceStore rather than shared preferences.
            languagePreference.preferenceDataStore = preferenceStore

            // The first locale of the current configuration serves as the fallback when no
            // application locale is set.
            val appCurrentLocale = ConfigurationCompat.getLocales(resources.configuration)[0]

            languagePreference.value =
                preferenceStore.getString("language", appCurrentLocale?.language)
        }

        // Only top-level preferences are walked here; categories recurse in updateSummaryTree.
        for (i in 0 until preferenceScreen.preferenceCount) {
            updateSummaryTree(preferenceManager.preferenceScreen.getPreference(i))
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // A null key names no preference to look up, so it is ignored.
        if (key == null) {
            return
        }

        val preference = findPreference<Preference>(key)
        // updateSummary returns early if the key is not on this screen.
        updateSummary(preference)

        when (key) {
            "destination_reached_threshold" -> {
                // Only a positive threshold asks for notification permission; 0 or less does not.
                if (0 < settings.destinationReachedThreshold) {
                    activity?.let {
                        notificationPermissionUseCase.request(
                            it,
                            R.string.snackbar_message_notification_permission_required
                        )
                    }
                }
            }
            "tile_cache_max_size" -> {
                // Trimming runs on the app-wide scope so it is not cancelled with this fragment.
                appCoroutineScope.launch {
                    tileCache.trim()
                }
            }
            "location_sharing_enabled" -> {
                // Only enabling sharing asks for permission; disabling does nothing here.
                if (settings.locationSharingEnabled) {
                    activity?.let {
                        notificationPermissionUseCase.request(
                            it,
                            R.string.snackbar_message_location_sharing_notification_permission_required
                        )
                    }
                }
            }
        }
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val recyclerView: RecyclerView =
            super.onCreateRecyclerView(inflater, parent, savedInstanceState)

        with(recyclerView) {
            // With clipToPadding off, rows scroll through the bottom inset padding instead of
            // being cut off at it.
            clipToPadding = false
            // Only the bottom inset is used, applied as bottom padding.
            applyWindowInsets(
                typeMask = 647,
                listener = { view, insets -> view.updatePadding(bottom = insets.bottom) }
            )
        }

        return recyclerView
    }

    // Recursively turns off the reserved icon space of a preference and its children
    fun removeIconSpace(preference: Preference) {
        preference.isIconSpaceReserved = false
        if (preference is PreferenceGroup) {
            for (i in 0 until preference.preferenceCount) {
                removeIconSpace(preference.getPreference(i))
            }
        }
    }

    /**
     * Descends only through PreferenceCategory; any other group gets its own summary pass but its
     * children are not visited.
     */
    fun updateSummaryTree(
        preference: Preference
    ) {
        if (preference is PreferenceCategory) {
            for (i in 0 until preference.preferenceCount) {
                updateSummaryTree(preference.getPreference(i))
            }
        } else {
            updateSummary(preference)
        }
    }

    /**
     * Null or unmatched preferences are left as they are; an EditTextPreference shows its text and
     * a ListPreference its selected entry.
     */
    fun updateSummary(preference: Preference?) {
        preference ?: return

        when (preference.key) {
            "tile_cache_max_size" -> {
                // The cast throws if a preference with this key is not a ListPreference.
                preference as ListPreference
                with(FileSizeFormatter) {
                    // The summary pairs the current cache size with the chosen limit, both
                    // formatted; the list value must be a numeric string or toLong throws.
                    preference.summary = getString(
                        R.string.pref_tile_cache_max_size_summary,
                        format(tileCache.cacheSize.value.size),
                        format(preference.value.toLong())
                    )
                }
            }
            else ->
                when (preference) {
                    is EditTextPreference -> preference.summary = preference.text
                    is ListPreference -> preference.summary = preference.entry
                    else -> return
                }
        }
    }

    /**
     * Maps the language preference onto AppCompat application locales; the key argument is ignored
     * in both methods.
     */
    class LocalePreferenceStore : PreferenceDataStore() {

        override fun getString(key: String, defValue: String?): String? {
            val appliedLocales = AppCompatDelegate.getApplicationLocales()

            // Falls back to defValue when no application locale is set, e.g. the configuration
            // language passed from onCreatePreferences.
            return appliedLocales[0]?.language ?: defValue
        }

        override fun putString(key: String, value: String?) {
            // The stored value is treated as language tags and applied as the application locales.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(value))
        }
    }
}
