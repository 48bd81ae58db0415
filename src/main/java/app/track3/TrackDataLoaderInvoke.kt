package app.track3

import app.events.Event
import app.trackdata.TrackData

/** Loads [track]'s points (cached on the track once read), as the track view models call the loader. */
suspend operator fun TrackDataLoader.invoke(track: Event): TrackData? = fetchTrackData(track)
