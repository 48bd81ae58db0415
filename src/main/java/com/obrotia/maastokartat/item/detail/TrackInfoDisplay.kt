package com.obrotia.maastokartat.item.detail

import app.track.TrackInfoListener
import app.track.TrackInfoRow
import com.obrotia.maastokartat.track.TrackInfoView

internal fun TrackInfoView.setDisplayOptions(showSpeed: Boolean, segmentLength: Int, mode: Int) =
    setSelection(mode, segmentLength, showSpeed)

/** Calls [onChange] with the speed-or-pace choice whenever the user changes the track info rows (expands one or picks an option). */
internal fun TrackInfoView.setListener(onChange: (showSpeed: Boolean) -> Unit) = setListener(object : TrackInfoListener {
    override fun onExpandChanged() = onChange(showSpeed)

    override fun onItemClicked(trackInfoRow: TrackInfoRow) = onChange(showSpeed)
})
