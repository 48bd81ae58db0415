package app.track

/*
 * Returns 0 when the timestamp lies between this point and the next one,
 * otherwise compares the point's timestamp with it.
 */
private class TimestampComparator(private val timestamp: Long) :
    (TrackPoint, TrackPoint?) -> Int {
    override operator fun invoke(current: TrackPoint, next: TrackPoint?): Int {
        // Half-open: a timestamp equal to next's belongs to the next pair.
        return if (next != null && current.lastTimestamp <= timestamp && timestamp < next.lastTimestamp) {
            0
        } else if (current.lastTimestamp < timestamp) {
            -1
        } else if (current.lastTimestamp == timestamp) {
            // Exact match with no next point still returns 0.
            0
        } else {
            1
        }
    }
}
