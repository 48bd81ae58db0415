package com.obrotia.maastokartat.item.detail

import android.content.SharedPreferences
import app.track.TrackInfoListener
import app.track.TrackInfoRow
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.track.TrackInfoView

/** The track info row's saved display options (speed or pace, segment length, mode), as the track detail reads them. */
internal fun UiStatePreferences.showSpeed(): Boolean = trackInfoShowSpeed

internal fun UiStatePreferences.segmentLength(): Int = trackInfoSegmentLength

internal fun UiStatePreferences.mode(): Int = trackInfoMode

internal fun UiStatePreferences.preferences(): SharedPreferences = preferences

internal fun TrackInfoView.setDisplayOptions(showSpeed: Boolean, segmentLength: Int, mode: Int) =
    setSelection(mode, segmentLength, showSpeed)

/** Calls [onChange] whenever the user changes the track info rows (expands one or picks an option). */
internal fun TrackInfoView.setListener(onChange: () -> Unit) = setListener(object : TrackInfoListener {
    override fun onExpandChanged() = onChange()

    override fun onItemClicked(trackInfoRow: TrackInfoRow) = onChange()
})
