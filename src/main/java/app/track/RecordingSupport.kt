package app.track

import app.events.Event
import app.trackdata.TrackData

/** Empties the recorder's queue of accepted locations. */
fun ItemBuffer.clear() {
    items.clear()
    count = 0
}

/** The newest point of the track, in whichever segment it is. */
fun TrackData.latestPoint(): TrackPoint? = segments.lastOrNull { it.points.isNotEmpty() }?.lastPoint

/** Keeps [point], a location the filter did not take, as the recording's pending point. */
fun Event.addPoint(point: TrackPoint) {
    value = point
}

/** Length of the recorded track in metres. */
fun Event.length(): Float = trackData?.segments?.sumOf { it.totalDistance.toDouble() }?.toFloat() ?: 0f
