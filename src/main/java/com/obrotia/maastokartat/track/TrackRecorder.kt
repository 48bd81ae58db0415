/*
 * Records a track by feeding location fixes, together with the latest heart rate, into the
 * inherited TrackCollector's locationSource, and keeps the track color in step with preferences.
 * Heart rate is collected from construction onward; location is collected only from onPrepare,
 * when permission is granted, until onSave cancels that job. loadTrack starts a new segment and
 * may seed it with a recent last known location. StartStopReceiver turns a broadcast into a start
 * or a stop, depending on isTracking.
 */
package com.obrotia.maastokartat.track

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import app.analytics.logEvent
import app.common.AnalyticsHolder
import app.location2.LocationUseCases
import app.logging.AppLog
import app.track.MapCallbackWrapper
import app.track.RecorderCompletionHandler
import app.track.TileSourceProvider
import app.track2.TrackRecorder2
import com.obrotia.maastokartat.heartrate.HeartRateStream
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class TrackRecorder
    @Inject
    constructor(
        val context: Context,
        scope: CoroutineScope,
        private val getLocationWithAltitudeUseCase: LocationUseCases,
        val heartRateUseCase: HeartRateStream,
        private val settings: AppPreferences,
        private val uiStatePrefs: UiStatePreferences,
        trackDataRealtimeSaver: TrackRecorder2,
    ) : TrackCollector(
            scope = scope,
            trackDataRealtimeSaver = trackDataRealtimeSaver,
        ),
        SharedPreferences.OnSharedPreferenceChangeListener {
        // Non-null only between an onPrepare that had location permission and the next onSave.
        private var recordingJob: Job? = null
        private val locationFlowLazy =
            lazy(TileSourceProvider(0, this))
        private val heartRateLazy =
            lazy(MapCallbackWrapper(this, 0, scope))
        private lateinit var collectorJob: Job

        init {
            // Keeps locationSource.trackColor matching the preference while the recorder is alive.
            settings.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
            locationSource.trackColor = settings.recordedTrackColor
            locationSource.setName(context.getString(2131952337))
            // Runs no matter what the recording state is, so locationSource.heartRate always holds
            // the newest reading.
            collectorJob =
                scope.launch {
                    heartRateLazy.value.collect { heartRate ->
                        locationSource.heartRate = heartRate.value
                    }
                }
            collectorJob.invokeOnCompletion(RecorderCompletionHandler(0, this))
        }

        override suspend fun launchSave() {
            // A missing permission is only logged; the save still goes ahead.
            if (!LocationTrackingService.hasLocationPermission(context)) {
                AppLog.instance
                    .log("Location permission not granted")
            }
            super.launchSave()
        }

        override fun onSharedPreferenceChanged(
            preferences: SharedPreferences?,
            key: String?,
        ) {
            // All other keys, including a null key, are ignored.
            if ("recorded_track_color" == key) {
                locationSource.trackColor = settings.recordedTrackColor
            }
        }

        override suspend fun loadTrack() {
            // Returns early when there is no track data or the current segment already has points,
            // so only an empty new segment gets seeded.
            realtimeSaver.startSegment()
            val currentSegment = locationSource.trackData?.currentSegment() ?: return
            if (currentSegment.points.isNotEmpty()) return
            // Copied with the Location copy constructor, so changing its time below does not alter
            // the service's stored fix.
            val lastLocation = LocationTrackingService.lastLocation()?.let { Location(it) }
            // Example: with startTime at 50000 ms, a fix at 49500 gives 500 < 1000 and is used,
            // while a fix at 48000 gives 2000 and is skipped; a fix newer than startTime gives a
            // negative gap and is also used.
            if (lastLocation != null && startTime - lastLocation.time < 1000L) {
                val firstPoint = locationSource.trackData?.firstPoint()
                // Don't let the location's time fall before the point's timestamp
                if (firstPoint != null && firstPoint.timestamp > lastLocation.time) {
                    lastLocation.time = firstPoint.timestamp
                }
                val heartRate = heartRateLazy.value.value.value
                exclusiveRunner.runExclusive {
                    addLocation(lastLocation, heartRate)
                }
            }
        }

        override fun onPrepare() {
            uiStatePrefs.trackRecordingStarted = true
            if (LocationTrackingService.hasLocationPermission(context)) {
                recordingJob =
                    scope.launch {
                        getLocationWithAltitudeUseCase().collect { location ->
                            addLocation(location, heartRateLazy.value.value.value)
                        }
                    }
            }
            AnalyticsHolder.analytics?.logEvent("track_recording_started")
        }

        override suspend fun onSave() {
            uiStatePrefs.trackRecordingStarted = false
            // Waits for the collector to finish, so no fix is added after onSave returns.
            recordingJob?.cancelAndJoin()
            recordingJob = null
        }

        override fun onReset() {
            // When not tracking, this is the full elapsed time. While tracking, it is the elapsed
            // time minus the current segment's duration, plus the time since startTime if the
            // segment has points, or 0 with no segment. Example: elapsed 600000, duration 100000,
            // 20000 ms since start gives 520000.
            lastTime =
                if (!isTracking) {
                    locationSource.elapsedMillis()
                } else {
                    locationSource.trackData?.currentSegment()?.let {
                        val baseline = locationSource.elapsedMillis() - it.duration
                        val additional =
                            if (it.points.isNotEmpty()) System.currentTimeMillis() - startTime else 0L
                        baseline + additional
                    } ?: 0L
                }
        }

        @AndroidEntryPoint
        class StartStopReceiver : TrackReceiverBase() {
            @Inject
            lateinit var trackRecorder: TrackRecorder
            @Inject
            lateinit var appScope: CoroutineScope

            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                super.onReceive(context, intent)
                // The start and stop calls suspend, so they run on the app scope rather than
                // inside onReceive.
                appScope.launch {
                    if (trackRecorder.isTracking) {
                        trackRecorder.stopTracking()
                    } else {
                        trackRecorder.startTracking()
                    }
                }
            }
        }

        companion object {
            private val DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1L)
        }
    }
