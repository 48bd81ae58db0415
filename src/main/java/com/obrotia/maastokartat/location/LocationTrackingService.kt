package com.obrotia.maastokartat.location

import android.Manifest
import android.app.Notification
import app.track.observeState
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.destination.DestinationTracker
import app.location.LocationKey
import app.location.LocationSource
import app.location.LocationUpdateRequest
import app.location2.HiltServiceBase
import app.location2.LocationTrackingCollector
import app.location2.PeriodicUpdateJob
import app.location2.ReferencePressureManager
import app.location2.SensorSupport
import app.location2.ServiceEventCollector
import app.location2.SpeedEstimator
import app.location2.StartTrackingJob
import app.location2.ObserveTrackingStateJob
import app.location2.CollectRemoteStatesJob
import app.location2.CollectRemoteFlowJob
import app.location2.serviceStopDelayCoroutine
import app.location2.trackingStartCoroutine
import android.os.IBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import com.obrotia.maastokartat.track.TrackRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The foreground service that follows the device location while something needs it: track
 * recording, destination tracking or location sharing. It takes locations from [locationSource]
 * (the source chosen in the settings), sets their speed from [speedSource] and, with the
 * barometer as altitude source, their altitude from the pressure, and publishes them in
 * [locationFixes] / [lastLocation]. Bound clients (services.ProxyConfig.serviceStateFlow) read
 * [locationFixes] while bound; the service stops itself when nothing needs it any more.
 */
class LocationTrackingService : HiltServiceBase(), LocationKey {
    lateinit var remoteLocationSharer: RemoteLocationSharer
    lateinit var preferences: AppPreferences
    lateinit var destinationTracker: DestinationTracker
    lateinit var trackRecorder: TrackRecorder
    lateinit var referencePressureManager: ReferencePressureManager
    lateinit var locationSource: LocationSource
    lateinit var speedSource: SpeedEstimator

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Ticks that make the notification be rebuilt (new location, new sharing state). */
    val eventHolder = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Number of bound clients. */
    val counter = MutableStateFlow(0)

    /** Number of active users of the location (recording, destination, sharing); > 0 keeps the service in the foreground. */
    var notificationCount = 0
        private set

    val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /** True between onCreate and onDestroy. */
    var isRunning = false
        private set

    /** True while the location updates are being re-requested. */
    var isRestarting = false
        private set

    private var updatesRequested = false
    private var stopJob: Job? = null

    /** Altitude from the barometer and the reference pressure, null without readings. */
    val altitudeFlow: StateFlow<Float?> by lazy {
        combine(referencePressureManager.referencePressureFlow, SensorSupport(this).altitudeFlow) { seaLevel, pressure ->
            SensorManager.getAltitude(seaLevel, pressure).takeIf { it.isFinite() }
        }.stateIn(scope, SharingStarted.Eagerly, null)
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        running.value = true
        scope.launch { StartTrackingJob(this@LocationTrackingService).run() }
        scope.launch { ObserveTrackingStateJob(this@LocationTrackingService).run() }
        scope.launch { CollectRemoteStatesJob(this@LocationTrackingService).run() }
        scope.launch { CollectRemoteFlowJob(this@LocationTrackingService).run() }
        scope.launch { PeriodicUpdateJob(this@LocationTrackingService).run() }
        scope.launch { trackingStartCoroutine() }
        // Recording started or stopped (also from this notification's action): the foreground state and notification follow it
        scope.launch { kotlinx.coroutines.flow.callbackFlow { trackRecorder.observeState(this) }.collect { updateState() } }
        updateState()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        updateState()
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        counter.update { it + 1 }
        updateState()
        return super.onBind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        counter.update { it - 1 }
        updateState()
        return true
    }

    override fun onRebind(intent: Intent) {
        counter.update { it + 1 }
        updateState()
    }

    override fun onDestroy() {
        stopLocationUpdates()
        isRunning = false
        running.value = false
        scope.cancel()
        super.onDestroy()
    }

    /** Whether the app may follow the location now: permission granted and location on. */
    fun canTrackLocation(): Boolean = hasLocationPermission(this) && isLocationEnabled(this)

    /**
     * Counts the active users of the location and moves the service in or out of the foreground;
     * requests the location updates while there is a user and the location can be tracked.
     */
    fun updateState() {
        var count = 0
        if (trackRecorder.isTracking) count++
        if (destinationTracker.currentDestination() != null) count++
        if (remoteLocationSharer.sharingActive.value) count++

        if (count != notificationCount) {
            val wasForeground = notificationCount > 0
            notificationCount = count
            if (count > 0 && !wasForeground) {
                val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else 0
                ServiceCompat.startForeground(this, NOTIFICATION_ID, buildNotification(), type)
            } else if (count == 0) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            }
        }
        if (count > 0) notificationManager.notify(NOTIFICATION_ID, buildNotification())

        val needed = count > 0 || counter.value > 0
        if (needed && canTrackLocation()) startLocationUpdates() else stopLocationUpdates()

        // Nothing needs the location: stop after a delay, unless something needs it again before.
        stopJob?.cancel()
        stopJob = if (needed) null else scope.launch { serviceStopDelayCoroutine() }
    }

    fun buildNotification(): Notification {
        createChannel(this)
        val title = when {
            trackRecorder.isTracking -> getString(R.string.track_recording_in_progress)
            destinationTracker.currentDestination() != null -> getString(R.string.destination_tracking_on)
            else -> getString(R.string.location_sharing_on)
        }
        val intent = PendingIntent.getActivity(
            this, 0, packageManager.getLaunchIntentForPackage(packageName) ?: Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // Pause the recording from the notification (TrackRecorder.StartStopReceiver toggles it)
        val toggle = PendingIntent.getBroadcast(
            this, 0, Intent(this, TrackRecorder.StartStopReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentIntent(intent)
            .setOngoing(true)
        if (trackRecorder.isTracking) {
            builder.addAction(R.drawable.ic_action_pause, getString(R.string.pause_track_recording), toggle)
        }
        return builder.build()
    }

    private fun startLocationUpdates() {
        if (updatesRequested) return
        updatesRequested = true
        locationSource.requestLocationUpdates(locationRequest, this, Looper.getMainLooper())
    }

    private fun stopLocationUpdates() {
        if (!updatesRequested) return
        updatesRequested = false
        locationSource.removeLocationUpdates(this)
    }

    /** Requests the location updates again (the source stopped delivering while it should). */
    fun restartLocationUpdates() {
        isRestarting = true
        try {
            stopLocationUpdates()
            startLocationUpdates()
        } finally {
            isRestarting = false
        }
    }

    override fun onSourceChanged(enabled: Boolean, source: LocationSource) {
        sourceEnabled.value = enabled
        eventHolder.tryEmit(Unit)
    }

    override fun onLocationChanged(location: Location, source: LocationSource) {
        onLocationUpdate(location, source)
    }

    /** A raw location from [source]: published as is, then with speed and altitude as the fix. */
    fun onLocationUpdate(location: Location, source: LocationSource) {
        locationUpdates.value = location
        scope.launch {
            val fix = LocationTrackingCollector(this@LocationTrackingService, 1).invoke(location)
            locationFixes.value = fix
            ServiceEventCollector(this@LocationTrackingService, 1).emit(fix)
        }
    }

    companion object {
        const val NOTIFICATION_ID = 2
        const val CHANNEL_ID = "location_tracking"

        /** One location a second, at most ten a second (the fused provider's fastest interval). */
        @JvmField
        val locationRequest = LocationUpdateRequest(intervalMillis = 1000L, priority = 0, minUpdateIntervalMillis = 100L)

        @JvmField
        val requiredPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        /** Raw locations as the source delivers them. */
        @JvmField
        val locationUpdates = MutableStateFlow<Location?>(null)

        /** Locations with the estimated speed and, with the barometer as altitude source, its altitude. */
        @JvmField
        val locationFixes = MutableStateFlow<Location?>(null)

        /** Whether the current source can deliver locations (e.g. GPS on). */
        @JvmField
        val sourceEnabled = MutableStateFlow(true)

        private val running = MutableStateFlow(false)

        /** Whether the service is running (true from its creation until it is destroyed). */
        val runningState: StateFlow<Boolean> = running.asStateFlow()

        @JvmStatic
        fun lastLocation(): Location? = locationFixes.value

        @JvmStatic
        fun isRunning(context: Context): Boolean = running.value

        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean = requiredPermissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return LocationManagerCompat.isLocationEnabled(locationManager)
        }

        /** Starts the service (it goes to the foreground itself when something needs the location). */
        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, LocationTrackingService::class.java))
        }

        private fun createChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= 26) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(
                        NotificationChannel(CHANNEL_ID, context.getString(R.string.track_recording_in_progress), NotificationManager.IMPORTANCE_LOW)
                    )
                }
            }
        }
    }
}
