package com.obrotia.maastokartat.track

import app.trackdata.TrackData
import java.time.Clock
import java.util.Collections
import java.util.WeakHashMap

private val planningTracks: MutableSet<TrackData> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

/** The track is the planning screen's line being drawn, not a saved or recorded one. */
var TrackData.planningTrack: Boolean
    get() = this in planningTracks
    set(value) {
        if (value) planningTracks += this else planningTracks -= this
    }

/** When a tap was last let through, to drop taps that follow it within [interval] ms. */
class ClickInterval(val interval: Long) {
    val clock: Clock = Clock.systemDefaultZone()
    var lastClickTime = 0L
}
