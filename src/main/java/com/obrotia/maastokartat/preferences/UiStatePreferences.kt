/*
 * Keeps UI state across restarts in a preference store named ui_state_prefs: selections, list
 * scroll positions, active tabs, one-time flags, subscription flags and the last map camera. Every
 * property delegates to PreferenceProperty over the store's preferences, passing the value it
 * starts from as the second argument. Two public wrappers adapt stored values. customColors turns
 * a missing string into an empty one, and cameraTarget joins two private doubles into a LatLng.
 */
package com.obrotia.maastokartat.preferences

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import com.google.android.gms.maps.model.LatLng
import storage.PreferenceStore

class UiStatePreferences @Inject constructor(
    context: Context
) : PreferenceStore(context) {

    override val preferencesName: String = "ui_state_prefs"

    var activeMapItemListTab: Int by PreferenceProperty(preferences, 0)
    /**
     * Selection ids for places, tracks, QuameRix and remote users all start from -1L.
     */
    var selectedPlaceId: Long by PreferenceProperty(preferences, -1L)
    var selectedTrackId: Long by PreferenceProperty(preferences, -1L)
    var selectedQuameRixId: Long by PreferenceProperty(preferences, -1L)
    var selectedRemoteUserId: Long by PreferenceProperty(preferences, -1L)
    /**
     * Each list keeps a position and an offset as a pair; both must be saved together for a scroll
     * state to be restored as it was.
     */
    var placeListTopPosition: Int by PreferenceProperty(preferences, 0)
    var placeListTopOffset: Int by PreferenceProperty(preferences, 0)
    var trackListTopPosition: Int by PreferenceProperty(preferences, 0)
    var trackListTopOffset: Int by PreferenceProperty(preferences, 0)
    var quameRixListTopPosition: Int by PreferenceProperty(preferences, 0)
    var quameRixListTopOffset: Int by PreferenceProperty(preferences, 0)
    var remoteUserListTopPosition: Int by PreferenceProperty(preferences, 0)
    var remoteUserListTopOffset: Int by PreferenceProperty(preferences, 0)
    var mapListTopPosition: Int by PreferenceProperty(preferences, 0)
    var mapListTopOffset: Int by PreferenceProperty(preferences, 0)
    var activeHelpTab: Int by PreferenceProperty(preferences, 0)
    var helpTopOffset: Int by PreferenceProperty(preferences, 0)
    /**
     * The previous group ids start from 1L, unlike the selection ids above.
     */
    var prevPlaceGroupId: Long by PreferenceProperty(preferences, 1L)
    var prevTrackGroupId: Long by PreferenceProperty(preferences, 1L)
    var trackInfoMode: Int by PreferenceProperty(preferences, 0)
    var trackInfoSegmentLength: Int by PreferenceProperty(preferences, 0)
    var trackInfoShowSpeed: Boolean by PreferenceProperty(preferences, true)
    var activeHeartRateTab: Int by PreferenceProperty(preferences, 0)
    var trackRecordingStarted: Boolean by PreferenceProperty(preferences, false)
    var trackRecordingInterrupted: Boolean by PreferenceProperty(preferences, false)
    var backupIntroShown: Boolean by PreferenceProperty(preferences, false)
    var notificationPermissionRequestShown: Boolean by PreferenceProperty(
        preferences,
        false
    )
    var introShowcaseShown: Boolean by PreferenceProperty(preferences, false)
    var ignoreBatteryOptimizationsShown: Boolean by PreferenceProperty(
        preferences,
        false
    )
    var billingInAppMessagesCheckTimestamp: Long by PreferenceProperty(
        preferences,
        0L
    )
    var plusSubscriptionActive: Boolean by PreferenceProperty(
        preferences,
        false
    )
    var overlaysSubscriptionActive: Boolean by PreferenceProperty(
        preferences,
        false
    )
    /**
     * Nullable and given no start value; customColors maps null to an empty string, so callers
     * never see null.
     */
    private var _customColors by PreferenceProperty<String?>(preferences)

    /**
     * Private because callers go through cameraTarget, which reads and writes latitude and
     * longitude together.
     */
    private var cameraLat by PreferenceProperty<Double>(preferences, 61.083931)
    private var cameraLng by PreferenceProperty<Double>(preferences, 24.663461)
    /**
     * Float values pass explicit getFloat and putFloat accessors, which no other property here
     * does.
     */
    var cameraZoom by PreferenceProperty<Float>(
        preferences,
        14.1f,
        SharedPreferences::getFloat,
        SharedPreferences.Editor::putFloat
    )

    /** Custom colours of the colour picker, comma separated. */
    var customColors: String
        get() = _customColors ?: ""
        set(value) { _customColors = value }

    /** Target of the last map camera. */
    var cameraTarget: LatLng
        get() = LatLng(cameraLat, cameraLng)
        set(value) {
            // For example, setting LatLng(60.17, 24.94) stores 60.17 as cameraLat and 24.94 as
            // cameraLng, and the next get rebuilds that same point.
            cameraLat = value.latitude
            cameraLng = value.longitude
        }

    companion object
}
