/*
 * Replays a stored track as a live location stream. playTrack loads the track and its point data,
 * emits the point at time zero at once, and waits delayMs. It then advances a simulated clock each
 * real second and emits the point at that time through emitLocation. locationFromPoint builds each
 * Location from current clocks and derives bearing and speed from the previous point. A partial
 * wake lock is held during the loop and released in finally, also on cancellation.
 */
package app.location2

import android.content.Context
import android.location.Location
import android.os.PowerManager
import android.os.SystemClock
import app.flow2.altitudeNumber
import app.flow2.distanceMeters
import app.flow2.toLocation
import app.location.AbstractLocationSource
import app.logging.Log2
import app.track.TrackPoint
import app.track.TrackPointIterator
import app.track3.TrackDataLoader
import app.data.db.TrackRepository
import com.obrotia.maastokartat.preferences.AppPreferences
import kotlinx.coroutines.delay
import javax.inject.Inject

/**
 * Emulates a stream of locations from the points of a stored track.
 */
class MockLocationSource @Inject constructor(
    private val context: Context,
    private val settings: AppPreferences,
    private val trackRepository: TrackRepository,
    private val loadTrackDataUseCase: TrackDataLoader
) : AbstractLocationSource() {

    private val powerManager: PowerManager by lazy {
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    /**
     * Created on first playback and reused afterwards; each acquire in playTrack is paired with a
     * release by the finally block.
     */
    private val wakeLock: PowerManager.WakeLock by lazy {
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Maastokartat:MockLocationSource")
    }

    /**
     * Play the track specified by [trackId], sending a location every second.
     * Each step advances simulation time by [AppPreferences.mockLocationSpeedFactor] seconds.
     */
    suspend fun playTrack(delayMs: Long, trackId: String) {
        // A missing track or missing data only logs a warning and returns, so nothing is emitted
        // and the wake lock is never taken.
        val track = trackRepository.loadTrack(trackId)
        if (track == null) {
            Log2.warn("Track $trackId not found")
            return
        }
        val data = loadTrackDataUseCase.fetchTrackData(track)
        if (data == null) {
            Log2.warn("Track data for $trackId not found")
            return
        }

        val trackPointIterator = TrackPointIterator(data)

        var time = 0L
        var lastPoint = trackPointIterator.pointAtTime(time)

        if (lastPoint != null) {
            // There is no previous point yet, so the first location carries no bearing or speed.
            val location = locationFromPoint(lastPoint, null)
            emitLocation(location)
        }

        try {
            wakeLock.acquire()
            // Initial delay
            if (trackPointIterator.hasNext()) {
                delay(delayMs)
                time = 0
            }

            while (trackPointIterator.hasNext()) {
                // Each step adds the speed factor times 1000 ms of track time; with factor 5,
                // three steps reach time 15000.
                time += settings.mockLocationSpeedFactor * 1000L

                // Playback ends when no point exists for the time, even if hasNext is still true.
                val trackPoint = trackPointIterator.pointAtTime(time) ?: break
                Log2.debug("Mock track point: $trackPoint")

                val location = locationFromPoint(trackPoint, lastPoint)
                emitLocation(location)

                lastPoint = trackPoint
                // Real pacing stays one second whatever the speed factor; cancellation during this
                // delay still runs the finally block.
                delay(1000)
            }
        } finally {
            wakeLock.release()
        }
    }

    companion object {

        private fun locationFromPoint(trackPoint: TrackPoint, lastPoint: TrackPoint?): Location {
            val ll = trackPoint.latLng
            val location = Location("MockProvider").apply {
                latitude = ll.latitude
                longitude = ll.longitude
                val alt = altitudeNumber(trackPoint.altitude)
                if (alt != null) altitude = alt.toDouble()
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                if (lastPoint != null) {
                    bearing = lastPoint.latLng.toLocation().bearingTo(ll.toLocation())
                    // Speed is metres divided by the seconds between track timestamps; points 50 m
                    // apart and 10000 ms apart give 5 m/s.
                    speed = distanceMeters(lastPoint.latLng, ll) / ((trackPoint.timestamp - lastPoint.timestamp) / 1000f)
                }
            }
            return location
        }
    }
}
