package app.track3

import app.trackdata.TrackData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** A track's totals: length (m), moving time (ms), and the summed climbs and drops of its altitudes (m). */
data class TrackStats(
    val distance: Double,
    val duration: Long,
    val ascent: Double,
    val descent: Double,
)

/** Works out a track's statistics from its points, on [dispatcher] (the default dispatcher). */
class TrackStatsProvider @Inject constructor(val dispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(trackData: TrackData): TrackStats = withContext(dispatcher) { compute(trackData) }

    fun compute(trackData: TrackData): TrackStats {
        var ascent = 0.0
        var descent = 0.0
        for (segment in trackData.segments) {
            var previous = Double.NaN
            for (point in segment.points) {
                val altitude = point.altitude
                if (altitude.isNaN()) continue
                if (!previous.isNaN()) {
                    val change = altitude - previous
                    if (change > 0) ascent += change else descent -= change
                }
                previous = altitude
            }
        }
        return TrackStats(
            trackData.segments.sumOf { it.totalDistance.toDouble() },
            trackData.segments.sumOf { it.duration },
            ascent,
            descent,
        )
    }
}
