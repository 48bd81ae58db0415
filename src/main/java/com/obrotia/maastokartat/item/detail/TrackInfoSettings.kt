package com.obrotia.maastokartat.item.detail

import android.content.SharedPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences

// The track info row's settings (speed or pace, segment length, mode) as the track detail screens read and write them.

internal val UiStatePreferences.sharedPreferences: SharedPreferences
    get() = preferences

internal fun UiStatePreferences.preferences(): SharedPreferences = preferences

internal fun UiStatePreferences.showSpeed(): Boolean = trackInfoShowSpeed

internal fun UiStatePreferences.setShowSpeed(showSpeed: Boolean) {
    trackInfoShowSpeed = showSpeed
}

internal fun UiStatePreferences.segmentLength(): Int = trackInfoSegmentLength

internal fun UiStatePreferences.mode(): Int = trackInfoMode
