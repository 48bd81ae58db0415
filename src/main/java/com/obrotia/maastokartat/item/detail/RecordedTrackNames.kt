package com.obrotia.maastokartat.item.detail

import app.events.Event
import app.trackdata.TrackData

/** The recording track's times and points under the names the recorded track detail reads. */
internal val Event.startTime: Long get() = timestamp

internal val Event.movingTime: Long get() = duration

internal val Event.pausedTime: Long get() = pauseDuration

internal val Event.track: TrackData? get() = trackData
