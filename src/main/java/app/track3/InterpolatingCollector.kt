/*
 * Emits track points from a given start distance for as long as their speed stays at or below a
 * threshold. It then adds one point interpolated where the speed crosses that threshold. A new
 * SegmentIndex is built on each collect call, so every call starts again from startValue.
 */
package app.track3

import app.track.SegmentIndex
import app.track.TrackPoint
import app.trackdata.TrackData
import kotlinx.coroutines.flow.FlowCollector

class InterpolatingCollector
(
    private val config: TrackData,
    private val startValue: Float,
    private val threshold: Float,
)
{
    suspend fun collect(collector: FlowCollector<TrackPoint>)
    {
        val trackIndex = SegmentIndex(config)

        var previous: TrackPoint? = null
        var current = trackIndex.seekToDistance(startValue)
        // The loop stops at the end of the track (null) or at the first point faster than the
        // threshold.
        while (current != null && current.speed <= threshold)
        {
            collector.emit(current)
            previous = current
            current = trackIndex.takeNextPoint()
        }

        // Emit one extra point interpolated exactly at the threshold.
        if (previous != null && previous.speed < threshold && current != null)
        {
            // For example, speeds of 4 and 6 with a threshold of 5 give diff 2 and part 0.5, which
            // is the midpoint. A previous speed equal to the threshold was already emitted, so
            // that case is skipped.
            val diff = (current.speed - previous.speed)
            if (diff > 0)
            {
                val part = (threshold - previous.speed) / diff
                val trackPoint = SegmentIndex.interpolate(previous, current, part)
                collector.emit(trackPoint)
            }
        }
    }
}
