/*
 * Walks the points of every segment of a TrackData in order, and answers lookups by elapsed time
 * or cumulative distance with linearly interpolated points. The iterator methods and both lookups
 * share one cursor: a segment index, a point index, a current point and one read-ahead point.
 * Because of this, pointAtTime and pointAtDistance only move forward and suit growing arguments.
 * seekToDistance resets the cursor and jumps by binary search.
 */
package app.track

import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class TrackPointIterator(private val trackData: TrackData) : Iterator<TrackPoint> {
    /**
     * pointIndex is the next point to read in the current segment.
     */
    private var segmentIndex: Int = 0
    private var pointIndex: Int = 0
    private var currentSegment = trackData.segments.getOrNull(segmentIndex)
    /**
     * currentPoint is the last point read from a segment and the left end of the interpolation
     * window; nextPoint is a point read ahead, which takeNextPoint hands out before reading
     * further.
     */
    private var currentPoint: TrackPoint? = null
    private var nextPoint: TrackPoint? = null

    /**
     * hasNext runs first because it moves the cursor past finished segments. A buffered point is
     * returned without updating currentPoint.
     */
    internal fun takeNextPoint(): TrackPoint? {
        if (!hasNext()) return null
        var point = this.nextPoint
        this.nextPoint = null
        if (point == null) {
            point = currentSegment?.points?.getOrNull(pointIndex++) ?: return null
            this.currentPoint = point
        }
        return point
    }

    fun seekToDistance(distance: Float): TrackPoint? {
        segmentIndex = 0
        pointIndex = 0
        currentSegment = trackData.segments.getOrNull(0)
        currentPoint = null
        nextPoint = null

        // Takes the first segment whose distance range contains the target. A distance on a shared
        // boundary, e.g. 1200 with ranges 0–1200 and 1200–3000, lands in the earlier segment.
        var segmentIndex = -1
        for ((i, segment) in trackData.segments.withIndex()) {
            if (segment.startDistance <= distance && distance <= segment.startDistance + segment.totalDistance) {
                segmentIndex = i
                break
            }
        }

        if (segmentIndex < 0) return null
        this.segmentIndex = segmentIndex
        currentSegment = trackData.segments.getOrNull(this.segmentIndex)

        // The selection gets each point and its successor; a negative result means no point
        // matched, and null is returned.
        val index = currentSegment?.let {
            binarySearch(it.points, AccuracyThresholdComparator(distance))
        } ?: return null
        if (index < 0) return null
        pointIndex = index
        // currentPoint was cleared, so the walk begins by reading the found point.
        return pointAtDistance(distance)
    }

    fun pointAtTime(time: Long): TrackPoint? {
        // If the first available point is already at or after the time, it is returned as is; the
        // walk never steps back.
        var start = currentPoint ?: takeNextPoint() ?: return null
        if (start.lastTimestamp >= time) return start
        var end = nextPoint ?: takeNextPoint()
        // Advances until start is before the time and end is after it, or until the points run
        // out.
        while (start.lastTimestamp < time && end != null && end.lastTimestamp <= time) {
            val following = takeNextPoint()
            start = end
            end = following
        }
        currentPoint = start
        // Saving the window lets a later call with a larger time carry on from here.
        nextPoint = end
        return when {
            end != null -> {
                val duration = end.lastTimestamp - start.lastTimestamp
                if (duration > 0) {
                    // Example: start at 10000, end at 14000 and time 11000 give the fraction
                    // 1000/4000 = 0.25.
                    interpolate(start, end, (time - start.lastTimestamp).toFloat() / duration)
                } else {
                    // Equal times would divide by zero, so start is returned instead.
                    start
                }
            }

            // Past the last point, the result is null unless start itself reaches the time.
            start.lastTimestamp >= time -> start
            else -> null
        }
    }

    fun pointAtDistance(distance: Float): TrackPoint? {
        var start = currentPoint ?: takeNextPoint() ?: return null
        // Same walk as pointAtTime, but on the speed field, which TrackSegment.appendPoint fills
        // with the cumulative distance from the track start.
        if (start.speed >= distance) return start
        var end = nextPoint ?: takeNextPoint()
        while (start.speed < distance && end != null && end.speed <= distance) {
            val following = takeNextPoint()
            start = end
            end = following
        }
        currentPoint = start
        nextPoint = end
        return when {
            end != null -> {
                val duration = end.speed - start.speed
                if (duration > 0) {
                    // Example: start.speed 500, end.speed 900 and distance 800 give the fraction
                    // 300/400 = 0.75.
                    interpolate(
                        start,
                        end,
                        (distance - start.speed) / duration
                    )
                } else {
                    // Zero distance between the two points would divide by zero, so start is
                    // returned.
                    start
                }
            }

            start.speed >= distance -> start
            else -> null
        }
    }

    override fun hasNext(): Boolean {
        if (nextPoint != null) return true
        // Moves on while the current segment has no unread points, skipping empty segments and
        // resetting pointIndex. After the last segment, currentSegment is null.
        while (true) {
            val segment = currentSegment ?: break
            if (pointIndex < segment.points.size) break
            currentSegment = trackData.segments.getOrNull(++segmentIndex)
            pointIndex = 0
        }
        return currentSegment != null
    }

    override fun next(): TrackPoint {
        // Follows the Iterator contract by throwing once every point has been read.
        return takeNextPoint() ?: throw NoSuchElementException()
    }

    companion object {
        /**
         * Builds a point at a fraction of the way from start to end, where 0 gives start and 1
         * gives end. Position and every cumulative field are interpolated linearly.
         */
        internal fun interpolate(
            start: TrackPoint,
            end: TrackPoint,
            interpolation: Float
        ): TrackPoint {
            val dTimestamp = end.lastTimestamp - start.lastTimestamp
            val dSpeed = end.speed - start.speed
            val dLastUpdate = end.lastUpdate - start.lastUpdate
            val dDistance = end.distance - start.distance

            val dLatitude = end.latLng.latitude - start.latLng.latitude
            val dLongitude = end.latLng.longitude - start.latLng.longitude
            // A non-finite altitude on either side makes the result NaN.
            val altitude = when {
                start.altitude.isInfinite() || start.altitude.isNaN() || end.altitude.isInfinite() || end
                    .altitude
                    .isNaN() -> Double.NaN

                else -> {
                    val dAltitude = end.altitude - start.altitude
                    start.altitude + dAltitude * interpolation
                }
            }

            // Zero heart rate counts as missing, so zero on either side gives 0. Example: 120 and
            // 140 at 0.25 give 125.
            val heartRate = if (start.heartRate != 0 && end.heartRate != 0) {
                val dHeartRate = end.heartRate - start.heartRate.toDouble()
                start.heartRate + (dHeartRate * interpolation).roundToInt()
            } else {
                0
            }

            // A non-positive timestamp on either side gives 0. This value is rounded, while
            // lastTimestamp and lastUpdate below are truncated by toLong.
            val timestamp = if (start.timestamp > 0 && end.timestamp > 0) {
                val dt = end.timestamp - start.timestamp
                start.timestamp + (dt * interpolation).roundToLong()
            } else {
                0L
            }

            return TrackPoint(
                timestamp,
                LatLng(
                    start.latLng.latitude + dLatitude * interpolation,
                    start.latLng.longitude + dLongitude * interpolation
                ),
                altitude,
                heartRate
            ).also {
                it.lastTimestamp = start.lastTimestamp + (dTimestamp * interpolation).toLong()
                it.speed = start.speed + dSpeed * interpolation
                it.lastUpdate = start.lastUpdate + (dLastUpdate * interpolation).toLong()
                it.distance = start.distance + dDistance * interpolation
            }
        }

        /**
         * Binary search in which the selection sees each midpoint together with its successor, or
         * null for the last point. This lets it test whether the target falls between two
         * neighbouring points.
         */
        private fun binarySearch(
            list: ArrayList<TrackPoint>,
            selection: (TrackPoint, TrackPoint?) -> Int
        ): Int {
            val toIndex = list.size
            require(toIndex >= 0) { "fromIndex (0) is greater than toIndex ($toIndex)." }
            if (toIndex > list.size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size (${list.size}).")
            }

            var low = 0
            var high = toIndex - 1
            while (low <= high) {
                val mid = (low + high).ushr(1)
                val midVal = list[mid]
                // Negative means search right, positive means search left, zero is a match.
                val cmp = selection(midVal, list.getOrNull(mid + 1))

                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid // key found
                }
            }
            // Returns minus the insertion point minus one, which is always negative.
            return -(low + 1) // key not found
        }
    }
}
