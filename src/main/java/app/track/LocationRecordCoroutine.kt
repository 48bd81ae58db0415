/*
 * Records one location fix while tracking. The fix gets a usable timestamp, and a stale track
 * triggers runInScope and launchSave. A queue in pendingActions then filters the fix by time
 * order, accuracy, minimum movement and a speed check. Accepted fixes join the queue and are saved
 * as realtime points, setting startTime on the first one. Rejected fixes are still handed to
 * locationSource.addPoint. Both paths end with onReset and closeAll.
 */
package app.track

import android.location.Location
import app.logging.Log2
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.track.TrackCollector
import kotlin.math.abs
import kotlin.math.max

internal suspend fun locationRecordCoroutine(
    recorder: TrackCollector,
    location: Location,
    sourceId: Int
) {
    // Callers must only use this while recording; otherwise it throws.
    if (!recorder.isTracking) {
        throw IllegalStateException("Not recording")
    }
    val currentMillis = System.currentTimeMillis()
    var loc = location
    var time = loc.time
    // Use the system clock when the fix has no time or one too far off
    if (time == 0L || abs(time - currentMillis) > TrackCollector.SAVE_INTERVAL_MS) {
        time = currentMillis
        // Copies the fix before changing its time so the caller's Location keeps its own time.
        loc = Location(loc)
        loc.time = time
    }
    val altitude = if (loc.hasAltitude()) loc.altitude else Double.NaN
    val trackPoint = TrackPoint(time, LatLng(loc.latitude, loc.longitude), altitude, sourceId)
    val lastPoint = recorder.locationSource.trackData?.latestPoint()
    if (recorder.intervalMillis > 0L &&
        lastPoint != null &&
        currentMillis - lastPoint.timestamp > recorder.intervalMillis
    ) {
        Log2.log("Clearing track because the previous point is too old")
        recorder.runInScope()
        Log2.log("Restarting recording")
        recorder.launchSave()
    }

    val filter = recorder.pendingActions
    val list = filter.items
    val last = list.lastOrNull()
    // A fix must be strictly newer than the last queued one, which also keeps the time differences
    // used as divisors below above zero.
    val isValid = if (last == null || loc.time > last.time) {
        val previous = list.lastOrNull()
        // The limit is 25 m, or 100 m after a gap over TIMEOUT_MILLIS; with an empty queue the gap
        // is measured from time 0.
        val d = if (loc.time - (previous?.time ?: 0L) > Timeouts.TIMEOUT_MILLIS) 100.0 else 25.0
        if (loc.accuracy.toDouble() <= d) {
            // Remove old locations from the queue
            while (list.size > 1 && loc.time - list.first().time > 10_000L) {
                list.removeAt(0)
            }
            val lastAccepted = list.lastOrNull()
            val distance = lastAccepted?.let { loc.distanceTo(it).toDouble() } ?: Double.MAX_VALUE
            // The fix must lie at least max(5, its accuracy) metres from the last queued fix; the
            // very first fix always passes.
            if (lastAccepted == null || distance >= max(5f, loc.accuracy)) {
                val oldest = list.firstOrNull()
                val latest = list.lastOrNull()
                if (oldest != null && latest != null) {
                    val timeDiff = loc.time - oldest.time
                    val speed = loc.distanceTo(oldest) * 1000 / timeDiff

                    val timeDiff2 = loc.time - latest.time
                    val speed2 = loc.distanceTo(latest).toDouble() * 1000 / timeDiff2

                    // Example: oldest fix 10 s ago and 50 m away gives 5 m/s, so the limit is 25.
                    // A latest fix 1 s ago and 30 m away gives 30, so the fix is rejected and
                    // counted.
                    val expectedSpeed = speed * 5
                    if (speed2 < expectedSpeed.coerceIn(2.777778f, 41.666668f)) true else {
                        filter.count++
                        false
                    }
                } else true
            } else false
        } else false
    } else false
    if (isValid) {
        list.add(loc)
        if (list.size > 10) {
            list.removeAt(0)
        }
    } else if (filter.count >= 3) {
        // Discard the queue
        list.clear()
        filter.count = 0
    }

    if (!isValid) {
        recorder.locationSource.addPoint(trackPoint)
        recorder.onReset()
        recorder.closeAll()
        return
    }

    // First point
    val isFirst = !recorder.hasSegments
    recorder.saveRealtimePoint(trackPoint)
    if (isFirst) {
        recorder.startTime = trackPoint.timestamp
    }

    recorder.onReset()
    recorder.closeAll()
}
