package app.track3

import app.remoteconfig.RemoteConfig
import app.trackdata.TrackData
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * Thins a track out for drawing and charts: each segment with more than [options] points goes
 * through [TrackSimplifyLambda] (Douglas-Peucker) on the stats provider's dispatcher.
 */
class SimplifyTrackDataUseCase @Inject constructor(
    val trackStatsProvider: TrackStatsProvider,
    val remoteConfig: RemoteConfig,
) {
    /** The most points a simplified segment keeps. */
    val options: Int get() = MAX_POINTS

    suspend fun simplify(track: TrackData, maxPoints: Int): TrackData {
        val segments = track.segments.mapTo(mutableListOf()) { segment ->
            withContext(trackStatsProvider.dispatcher) {
                TrackSimplifyLambda(this@SimplifyTrackDataUseCase, segment, maxPoints, null).invoke(this, null)
            } as app.track.TrackSegment
        }
        return TrackData(segments, track.version)
    }

    suspend operator fun invoke(track: TrackData): TrackData = simplify(track, options)

    private companion object {
        const val MAX_POINTS = 1000
    }
}
