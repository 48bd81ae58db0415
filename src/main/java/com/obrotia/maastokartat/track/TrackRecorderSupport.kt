package com.obrotia.maastokartat.track

import android.content.SharedPreferences
import app.events.Event
import app.track.TrackPoint
import app.track.TrackSegment
import app.trackdata.TrackData
import storage.PreferenceStore

val PreferenceStore.sharedPreferences: SharedPreferences get() = preferences

var Event.trackColor: Int
    get() = color
    set(value) {
        color = value
    }

fun Event.setName(name: String) {
    title = name
}

/** Recorded time in milliseconds, the segments' durations summed. */
fun Event.elapsedMillis(): Long = trackData?.segments?.sumOf { it.duration } ?: 0L

/** The segment points are recorded to. */
fun TrackData.currentSegment(): TrackSegment? = lastSegment()

fun TrackData.firstPoint(): TrackPoint? = segments.firstOrNull { it.points.isNotEmpty() }?.points?.first()
