/*
 * Returns the loader's track data for an event, or null without one.
 */
package app.track

import app.events.Event
import app.trackdata.TrackData
import app.track3.TrackDataLoader

suspend internal fun TrackDataLoader.lookupFix(event: Event?): TrackData? {
    return event?.let {
        fetchTrackData(it)
    }
}
