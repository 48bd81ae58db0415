package app.trackdata

import app.track.TrackSegment

/** Starts a new segment after the last one (the planning screen's line is drawn from a fresh one). */
fun TrackData.startSegment(): TrackSegment? = addSegment()
