package app.track

/*
 * Returns 0 when the threshold lies between this point and the next one,
 * otherwise compares the point's value with the threshold.
 */
internal class AccuracyThresholdComparator(private val threshold: Float) :
    (TrackPoint, TrackPoint?) -> Int {
    override operator fun invoke(current: TrackPoint, next: TrackPoint?): Int {
        // Half-open range: a threshold equal to next.speed matches the next pair, not this one.
        return if (next != null && current.speed <= threshold && threshold < next.speed) {
            0
        } else {
            current.speed.compareTo(threshold)
        }
    }
}
