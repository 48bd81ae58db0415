package com.obrotia.maastokartat.preferences

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import P1.h_2

class UiStatePreferences @Inject constructor(
    context: Context
) : h_2(context) {

    override val b: String = "ui_state_prefs"

    var activeMapItemListTab by PreferenceProperty(a(), 0)
    private var selectedPlaceId by PreferenceProperty(a(), -1L)
    private var selectedTrackId by PreferenceProperty(a(), -1L)
    private var selectedQuameRixId by PreferenceProperty(a(), -1L)
    private var selectedRemoteUserId by PreferenceProperty(a(), -1L)
    private var placeListTopPosition by PreferenceProperty(a(), 0)
    private var placeListTopOffset by PreferenceProperty(a(), 0)
    private var trackListTopPosition by PreferenceProperty(a(), 0)
    private var trackListTopOffset by PreferenceProperty(a(), 0)
    private var quameRixListTopPosition by PreferenceProperty(a(), 0)
    private var quameRixListTopOffset by PreferenceProperty(a(), 0)
    private var remoteUserListTopPosition by PreferenceProperty(a(), 0)
    private var remoteUserListTopOffset by PreferenceProperty(a(), 0)
    private var mapListTopPosition by PreferenceProperty(a(), 0)
    private var mapListTopOffset by PreferenceProperty(a(), 0)
    private var activeHelpTab by PreferenceProperty(a(), 0)
    private var helpTopOffset by PreferenceProperty(a(), 0)
    private var prevPlaceGroupId by PreferenceProperty(a(), 1L)
    private var prevTrackGroupId by PreferenceProperty(a(), 1L)
    var trackInfoMode by PreferenceProperty(a(), 0)
    var trackInfoSegmentLength by PreferenceProperty(a(), 0)
    var trackInfoShowSpeed by PreferenceProperty(a(), true)
    private var activeHeartRateTab by PreferenceProperty(a(), 0)
    private var trackRecordingStarted by PreferenceProperty(a(), false)
    private var trackRecordingInterrupted by PreferenceProperty(a(), false)
    private var backupIntroShown by PreferenceProperty(a(), false)
    private var notificationPermissionRequestShown by PreferenceProperty(
        a(),
        false
    )
    private var introShowcaseShown by PreferenceProperty(a(), false)
    private var ignoreBatteryOptimizationsShown by PreferenceProperty(
        a(),
        false
    )
    private var billingInAppMessagesCheckTimestamp by PreferenceProperty(
        a(),
        0L
    )
    private var plusSubscriptionActive by PreferenceProperty(
        a(),
        false
    )
    private var overlaysSubscriptionActive by PreferenceProperty(
        a(),
        false
    )
    private var _customColors by PreferenceProperty<String?>(a())

    private var cameraLat by PreferenceProperty<Double>(a(), 61.083931)
    private var cameraLng by PreferenceProperty<Double>(a(), 24.663461)
    private var cameraZoom by PreferenceProperty<Float>(
        a(),
        14.1f,
        SharedPreferences::getFloat,
        SharedPreferences.Editor::putFloat
    )

    companion object
}
