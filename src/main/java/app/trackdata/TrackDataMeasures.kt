package app.trackdata

/** The track's length in metres, all segments together. */
fun TrackData.distance(): Double = segments.sumOf { it.totalDistance.toDouble() }
