package com.obrotia.maastokartat.track

import app.common.ExclusiveRunner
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

    private val locationSource = Event()
    private val pendingActions = ItemBuffer()
    private val callbacks = LinkedHashSet<TrackCallback>()
    private val coroutineScope = ExclusiveRunner(scope)
    var startTime = 0L
    var lastTime = 0L
    var isTracking = false
    var isDataSaved = false
    var lastPoint: r9.u0_2? = null

    open val intervalMillis get() = 0L

    val hasSegments: Boolean
        get() {
            val data = locationSource.events?.data
            return data != null && data.segments.isNotEmpty()
        }

    suspend fun launchSave() =
        coroutineScope.runExclusive {
            if (isTracking && hasSegments)
                onSave()
        }

    open suspend fun loadTrack() =
        coroutineScope.runExclusive { loadTrackData() }

    suspend fun saveRealtimePoint(point: TrackPoint) {
        locationSource.value = null
        trackDataRealtimeSaver.addTrackPoint(point)
        isDataSaved = true
    }

    suspend fun runInScope() = coroutineScope.runExclusive { isTracking = false }

    abstract suspend fun loadTrackData(): TrackData?

    open fun onPrepare() {}

    open suspend fun onSave() {}

    open fun onReset() {}

    fun closeAll() {
        for (callback in callbacks)
            callback.close()
    }

    /** Saves the last known point if the track has segments, then clears it. */
    suspend fun saveLastKnownPoint() {

        val point = if (locationSource.value != null) locationSource.value
        else locationSource.events?.content
        if (point != null && hasSegments) {
            // The saved time never goes before the point's own time
            val timestamp = System.currentTimeMillis().coerceAtLeast(point.startTime)
            saveRealtimePoint(TrackPoint(timestamp, point.lat, point.lng))
        }
        locationSource.value = null
    }

    companion object {

        val SAVE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)
    }
}
