package com.obrotia.maastokartat.item.edit

import app.events.Event
import app.trackdata.TrackData

// A track's fields as the track edit screen reads and sets them.

/** The symbols a track may have, in the order the edit screen's symbol grid shows them. */
val Event.Companion.SYMBOLS: Array<String> get() = Event.ICONS

val Event.Companion.symbolNames: List<String> get() = Event.ICONS.asList()

fun Event.setTrackData(data: TrackData?) {
    trackData = data
}

fun Event.setSymbol(name: String) {
    symbol = name
}

/** When the track starts: its timestamp. */
var Event.startTime: Long
    get() = timestamp
    set(value) {
        timestamp = value
    }

fun Event.trackLength(): Float = length

fun Event.trackDuration(): Long = duration
