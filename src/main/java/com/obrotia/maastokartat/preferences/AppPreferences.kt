package com.obrotia.maastokartat.preferences

import storage.PreferenceStore

import android.content.Context

import androidx.core.content.ContextCompat

import com.obrotia.maastokartat.R

import java.util.UUID

import javax.inject.Inject

class AppPreferences @Inject constructor(
    context: Context
) : PreferenceStore(context) {

    /**
     * The name has the "<package>_preferences" form that PreferenceManager uses for default
     * preferences. Renaming it leaves earlier stored values unread.
     */
    override val preferencesName: String = "com.obrotia.maastokartat_preferences"

    val tileCacheEnabled: Boolean by SimplePreference(preferences, true)
    /**
     * Without a default or parser this is 0 when unset, stored as text and read back with
     * LongParser.
     */
    var tileCacheMaxSize: Long by NumberPreference(preferences)
    var tilePrefetchingEnabled: Boolean by SimplePreference(preferences, true)
    var locationSharingEnabled: Boolean by SimplePreference(preferences, false)
    val showPlaceTitles: Boolean by SimplePreference(preferences, true)
    /**
     * Kept as text and parsed with toInt on every read, so stored text that is not an integer
     * throws.
     */
    val locationSharingInterval: Int by NumberPreference(preferences, 15, IntParser)
    val destinationReachedThreshold: Int by NumberPreference(preferences, 50, IntParser)
    val showCompass: Boolean by SimplePreference(preferences, true)
    val showScale: Boolean by SimplePreference(preferences, true)
    val showSpeedAlways: Boolean by SimplePreference(preferences, false)
    var headingSource: Int by NumberPreference(preferences, 0, IntParser)
    var altitudeSource: Int by NumberPreference(preferences, 0, IntParser)
    var locationSource: Int by NumberPreference(preferences, 0, IntParser)
    var mockLocationSpeedFactor: Int by NumberPreference(preferences, 1, IntParser)
    /**
     * Goes through SimplePreference rather than NumberPreference, so it is not stored as text like
     * the numeric settings above.
     */
    var placesSortMode: Int by SimplePreference(preferences, 1)
    var tracksSortMode: Int by SimplePreference(preferences, 1)
    var coordinateFormat: Int by NumberPreference(preferences, 0, IntParser)
    val screenAlwaysOn: Boolean by SimplePreference(preferences, false)
    val workOverLockScreen: Boolean by SimplePreference(preferences, false)
    val zoomWithVolumeKeys: Boolean by SimplePreference(preferences, true)
    var startCount: Long by NumberPreference(preferences)
    var hrBeltAddress: String by SimplePreference(preferences)
    var hrBeltName: String by SimplePreference(preferences)
    var hrMeasurementOn: Boolean by SimplePreference(preferences, false)
    var maximumHeartRate: Int by SimplePreference(preferences, 180)
    /**
     * The default colour is looked up from resources once, when this object is created.
     */
    val recordedTrackColor: Int by SimplePreference(preferences, ContextCompat.getColor(context, R.color.recorded_track_default_color))


    /**
     * Defaults to false, so an installation without the key counts as not yet migrated.
     */
    var mapSettingsMigratedFromSharedPrefs: Boolean by SimplePreference(preferences, false)

    /**
     * Returns the first word of the name of the selected coordinate format,
     * or an empty string if the format is not in the list.
     */
    fun coordinateFormatShortName(context: Context): String {
        // getOrNull gives "" for an index outside the array, negative ones included.
        val names = context.resources.getStringArray(R.array.coordinate_format_names)
        // split always returns at least one element, so a name without spaces comes back whole.
        return names.getOrNull(coordinateFormat)?.split(' ')?.firstOrNull() ?: ""
    }

    /**
     * Heart rate zones in beats per minute, scaled from the percentage zones
     * by the maximum heart rate.
     */
    fun heartRateZones(): List<IntRange> {
        // Read once so that every zone is scaled by the same value.
        val maxHeartRate = maximumHeartRate
        // Multiplying before dividing keeps integer truncation to the last step. With 180: 50..60
        // gives 91..108 and 60..70 gives 109..126, and the +1 keeps adjacent zones from sharing a
        // bound.
        return heartRatePercentageZones().map { zone ->
            IntRange(maxHeartRate * zone.first / 100 + 1, zone.last * maxHeartRate / 100)
        }
    }

    /**
     * Identifier of this installation, generated and stored on first use.
     */
    val userId: String
        get() {
            // apply() writes in the background but updates the in-memory values at once, so later
            // reads see the new id.
            var id = preferences.getString("user_id", null)
            if (id == null) {
                id = UUID.randomUUID().toString()
                preferences.edit().putString("user_id", id).apply()
            }
            return id
        }

    companion object {
        /** Values of [locationSource]: the fused provider ("Network and GPS"), the GPS via LocationManager, a played-back track. */
        const val LOCATION_SOURCE_GOOGLE = 0
        const val LOCATION_SOURCE_ANDROID_DIRECT = 1


        /**
         * Heart rate zones as percentages of the maximum heart rate:
         * 50-60, 60-70, 70-80, 80-90 and 90-100.
         */
        fun heartRatePercentageZones(): List<IntRange> {
            // it = 0 gives 50..60 and it = 4 gives 90..100. Neighbouring ranges share their end
            // points.
            return (0..4).map { IntRange((it + 5) * 10, (it + 6) * 10) }
        }
    }

}
