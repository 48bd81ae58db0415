package app.trackdata

import app.track.TrackPoint
import app.track.TrackSegment
import app.track.TrackVersion

/** A track's points, in segments, as stored in its `.trk` file. */
class TrackData(
    val segments: MutableList<TrackSegment> = mutableListOf(),
    val version: TrackVersion = TrackVersion(),
) {
    /** Copy of [other] with copies of its segments. */
    constructor(other: TrackData) : this(
        other.segments.mapTo(mutableListOf()) { TrackSegment(it, true) },
        other.version,
    )

    fun lastSegment(): TrackSegment? = segments.lastOrNull()

    /** The number of points in all segments. */
    fun pointCount(): Int = segments.sumOf { it.points.size }

    /** Starts a new segment after the last one and returns it. */
    fun addSegment(): TrackSegment? =
        (lastSegment()?.createNextSegment() ?: TrackSegment()).also { segments += it }

    /** Appends [point] to the last segment, starting one if there is none. */
    fun addPoint(point: TrackPoint) {
        (lastSegment() ?: addSegment())?.appendPoint(point)
    }
}
