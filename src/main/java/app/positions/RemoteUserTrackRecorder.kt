/*
 * Adds a remote user's most recently fetched position to that user's existing track as a realtime
 * point, and sets the collector's interval to eight hours.
 */
package app.positions

import app.track.TrackPoint
import app.track2.TrackRecorder2
import app.tracking2.RemoteUserFetcher
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

class RemoteUserTrackRecorder(
    private val remoteUserId: Long,
    scope: CoroutineScope,
    trackRecorder: TrackRecorder2,
    private val getRemoteUserLocationUseCase: RemoteUserFetcher
) : TrackCollector(scope, trackRecorder) {

    override val intervalMillis: Long = TimeUnit.HOURS.toMillis(8)

    /**
     * Returns without saving when there is no track, the track has no points or the fetch returns
     * null. For example, with a last point at 1000 ms, a fetched time of 1000 is skipped and a
     * time of 1500 is saved.
     */
    override suspend fun loadTrack() {
        val originalTrack = locationSource.track ?: return
        val lastPoint = originalTrack.lastPoint() ?: return
        val location = getRemoteUserLocationUseCase.getRemoteUser(remoteUserId) ?: return
        // Only positions newer than the last recorded point are added
        if (location.time <= lastPoint.timestamp) return
        val point = TrackPoint(location.time, LatLng(location.latitude, location.longitude), location.altitude)
        saveRealtimePoint(point)
    }
}
