package app.track

import app.event.Event
import app.track4.TrackData
import app.track3.TrackDataLoader

suspend internal fun TrackDataLoader.lookupFix(event: Event?): TrackData? {
    return event?.let {
        fetchTrackData(it)
    }
}
