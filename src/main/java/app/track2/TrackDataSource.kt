package app.track2

import app.events.Event
import app.trackdata.TrackData

/** Where a track's points are read from. */
interface TrackDataSource {
    /** The points of [track], or null if they can't be read. */
    suspend fun readTrack(track: Event): TrackData?
}
