/*
 * Base class for a track recorder. It sends start, stop, save, load and tracking-stop calls
 * through one ExclusiveRunner over the given scope, keeps the latest location in locationSource,
 * and writes points through a TrackRecorder2. Subclasses customise it through the open hooks and
 * intervalMillis. New locations go through addLocation, which records the point and then marks and
 * notifies the track update.
 */
package com.obrotia.maastokartat.track

import android.location.Location
import app.common.ExclusiveRunner
import app.track.locationRecordCoroutine
import app.events.markUpdated
import app.events.notifyTrackUpdated
import app.track.startRecording
import app.track.stopRecording
import app.events.Event
import kotlinx.coroutines.CoroutineScope
import app.track.ItemBuffer
import app.track.TrackCallback
import app.trackdata.TrackData
import app.track.TrackPoint
import app.track2.TrackRecorder2
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

abstract class TrackCollector(val scope: CoroutineScope, val trackDataRealtimeSaver: TrackRecorder2) {

    val locationSource = Event()
    val pendingActions = ItemBuffer()
    /**
     * Insertion-ordered and free of duplicates, so closeAll stops callbacks in the order they were
     * added.
     */
    val callbacks = LinkedHashSet<TrackCallback>()
    private val coroutineScope = ExclusiveRunner(scope)
    var startTime = 0L
    var lastTime = 0L
    var isTracking = false
    var isDataSaved = false
    var lastPoint: kotlinx.coroutines.Job? = null

    open val intervalMillis get() = 0L

    /**
     * False when there is no track data or it has no segments.
     */
    val hasSegments: Boolean
        get() {
            val data = locationSource.trackData
            return data != null && data.segments.isNotEmpty()
        }

    /**
     * onSave runs only while tracking and when at least one segment exists; otherwise the call is
     * a no-op.
     */
    open suspend fun launchSave() =
        coroutineScope.runExclusive {
            if (isTracking && hasSegments)
                onSave()
        }

    open suspend fun loadTrack() =
        coroutineScope.runExclusive { loadTrackData() }

    /**
     * Clears the held location before handing the point to the recorder, then flags that data was
     * saved.
     */
    suspend fun saveRealtimePoint(point: TrackPoint) {
        locationSource.value = null
        trackDataRealtimeSaver.addTrackPoint(point)
        isDataSaved = true
    }

    /**
     * Stops tracking inside the exclusive runner, as the other runner-guarded operations do.
     */
    suspend fun runInScope() = coroutineScope.runExclusive { isTracking = false }

    open suspend fun loadTrackData(): TrackData? = locationSource.trackData

    open fun onPrepare() {}

    open suspend fun onSave() {}

    open fun onReset() {}

    fun closeAll() {
        for (callback in callbacks)
            callback.stop()
    }

    /** Saves the last known point if the track has segments, then clears it. */
    suspend fun saveLastKnownPoint() {

        val point = if (locationSource.value != null) locationSource.value
        else null
        if (point != null && hasSegments) {
            // The saved time never goes before the point's own time
            val timestamp = System.currentTimeMillis().coerceAtLeast(point.timestamp)
            saveRealtimePoint(TrackPoint(timestamp, point.latLng, point.altitude, point.heartRate))
        }
        // The location is cleared even when nothing was saved.
        locationSource.value = null
    }

    val exclusiveRunner: ExclusiveRunner get() = coroutineScope

    val realtimeSaver: TrackRecorder2 get() = trackDataRealtimeSaver

    /** Starts recording: opens the track file and follows the locations (onPrepare). */
    suspend fun startTracking() {
        coroutineScope.runExclusive { startRecording() }
    }

    /** Stops recording: saves the pending point and closes the track file. */
    suspend fun stopTracking() {
        coroutineScope.runExclusive { stopRecording() }
        // Runs after the runner block returns, so listeners see the stopped state.
        locationSource.notifyTrackUpdated()
    }

    /** Adds [location] (with the belt's [heartRate], 0 without) to the track if it passes the filter. */
    suspend fun addLocation(location: Location, heartRate: Int) {
        // Recording happens before the event is marked and notified, so listeners see the new
        // point.
        locationRecordCoroutine(this, location, heartRate)
        locationSource.markUpdated()
        locationSource.notifyTrackUpdated()
    }

    companion object {

        /**
         * Five minutes, that is 300000 ms.
         */
        val SAVE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)
    }
}
