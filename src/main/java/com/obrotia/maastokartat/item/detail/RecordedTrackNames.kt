package com.obrotia.maastokartat.item.detail

import app.events.Event
import app.trackdata.TrackData

/** The recording track's times and points under the names the recorded track detail reads. */
internal val Event.startTime: Long
    get() = trackData?.segments?.firstOrNull { it.points.isNotEmpty() }?.points?.first()?.timestamp ?: timestamp

internal val Event.movingTime: Long get() = duration

/** The time between the recorded segments (the recording paused). */
internal val Event.pausedTime: Long
    get() = trackData?.segments?.filter { it.points.isNotEmpty() }?.zipWithNext { previous, next ->
        (next.points.first().timestamp - previous.points.last().timestamp).coerceAtLeast(0L)
    }?.sum() ?: pauseDuration

internal val Event.track: TrackData? get() = trackData
