/*
 * Periodically sends this device's position to a location-sharing HTTP service, applies the
 * positions it returns to known remote users, and starts or stops recording their tracks.
 * initializeSharing launches one job that combines the enabled peer list, gated by the sharing
 * preference and the permission flag, with the interval preference. For each pair it loops: read
 * one location, send it, update remote users and their recorders, run processTrack for the users
 * of the last two rounds, then wait. collectLatest cancels the running loop whenever peers or
 * interval change, and remoteUserIds carries the users of one round into the next.
 */
package com.obrotia.maastokartat.remotes

import android.content.Context
import android.location.Location
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.observe
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.location2.LocationFlowProvider
import app.logging.Log2
import app.positions.RemoteUser
import app.positions.isEnabled
import app.positions.isRecordTrack
import app.positions.updateLocation
import com.obrotia.maastokartat.preferences.getOrCreateUserId
import com.obrotia.maastokartat.preferences.preferenceStateFlow
import app.remotes.data.RemoteUserRepository
import sharing.LocationSharingHttpService
import app.tracking2.GetRemoteUserTrackRecorderUseCase

@OptIn(ExperimentalCoroutinesApi::class)
class RemoteLocationSharer @Inject constructor(
    private val scope: CoroutineScope,
    settings: AppPreferences,
    private val locationSharingService: LocationSharingHttpService,
    private val remoteUserRepository: RemoteUserRepository,
    private val getRemoteUserTrackRecorderUseCase: GetRemoteUserTrackRecorderUseCase,
    private val getCurrentLocationRawUseCase: LocationFlowProvider,
) {

    /**
     * Set only by initializeSharing, so once the loop is launched later calls return false without
     * starting a second one.
     */
    private var sharingJob: Job? = null

    /**
     * User-level on/off switch; enabledPeerIds needs both this and the permission flag to be true.
     */
    private val locationSharingEnabled: StateFlow<Boolean> =
        settings.preferenceStateFlow(settings::locationSharingEnabled, scope)

    /**
     * Permission flag written by initializeSharing; enabledPeerIds reads .value while the class is
     * built, so the flow exists from construction.
     */
    internal val sharingEnabledLazy = lazy { MutableStateFlow(false) }

    // Peers to share with, empty while sharing is off or the tracking service is not running
    val enabledPeerIds: SharedFlow<List<String>> =
        combine(locationSharingEnabled, sharingEnabledLazy.value) { enabled, running -> enabled && running }
            .flatMapLatest { active ->
                if (active) remoteUserRepository.enabledPeerIds() else flowOf(emptyList())
            }
            .shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * True while the current peer list is non-empty; processTrack requires it before any recording
     * starts.
     */
    private val sharingEnabledMutable = MutableStateFlow(false)
    val sharingEnabled: StateFlow<Boolean> = sharingEnabledMutable.asStateFlow()

    /**
     * One slot with DROP_OLDEST means emit never suspends, and a slow collector finds at most one
     * pending round.
     */
    private val sharingEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val sharingEventsFlow: SharedFlow<Unit> = sharingEvents.asSharedFlow()

    /**
     * In seconds, as the loop waits interval * 1000 ms.
     */
    private val sharingInterval: Flow<Int> = settings.observe(settings::locationSharingInterval)

    // Set when the last location update could not be sent
    private val sharingActiveMutable = MutableStateFlow(false)
    val sharingActive: StateFlow<Boolean> = sharingActiveMutable.asStateFlow()

    /**
     * Identifies this device in every position sent.
     */
    private val userId: String = settings.getOrCreateUserId()

    /**
     * Users matched in the latest round; the loop compares it with the previous round to find
     * users who dropped out.
     */
    private var remoteUserIds: List<Long> = emptyList()

    /**
     * With no location, an empty position is still sent so the service receives the peer list. Any
     * exception is logged and turned into null, which updateRemotePositions treats as no
     * positions.
     */
    suspend fun sendLocationUpdate(location: Location?, peerIds: List<String>): List<UserPosition>? {
        val position = location?.let { UserPosition.fromLocation(userId, it, peerIds) }
            ?: UserPosition.createEmpty(userId, peerIds)

        val result = runCatching {
            locationSharingService.sendPosition(position)
        }

        result.onSuccess {
            Log2.d("Location update sent successfully")
            sharingActiveMutable.value = false
        }.onFailure { e ->
            Log2.e(e, "Failed to send location update")
            sharingActiveMutable.value = true
        }

        return result.getOrNull()
    }

    /**
     * Keeps valid positions whose userId matches a locally stored remote user and drops the rest.
     * If one user appears twice, toMap keeps the later position. Null input gives an empty map,
     * which clears remoteUserIds, skips emitUpdatedItems, but still emits a round event.
     */
    suspend fun updateRemotePositions(positions: List<UserPosition>?) {
        val remotePositions = positions
            ?.filter { it.isValid() }
            ?.mapNotNull { position ->
                remoteUserRepository.localSource.getByUserId(position.userId)
                    ?.let { remoteUser -> remoteUser to position }
            }
            ?.toMap()
            ?: emptyMap()

        remotePositions.forEach { (remoteUser, position) ->
            val location = Location("").apply {
                latitude = position.latitude
                longitude = position.longitude
                altitude = position.altitude
                accuracy = position.hAccuracy
                // Back-dates the fix by the reported age, e.g. ageMs 30000 gives a time 30 s
                // before now.
                time = Date().time - position.ageMs
            }

            remoteUser.updateLocation(location)

            // Points are only appended to recorders already running; starting one happens later in
            // processTrack.
            val recorder = getRemoteUserTrackRecorderUseCase.getTrackRecorder(remoteUser)
            if (recorder.isRecording) {
                recorder.coroutineScope.runExclusive {
                    recorder.addLocation(location)
                }
            }
        }

        // Replaced every round, even with an empty list, so the next round sees who dropped out.
        remoteUserIds = remotePositions.keys.map { it.id }

        if (remotePositions.isNotEmpty()) {
            remoteUserRepository.emitUpdatedItems(remotePositions.keys.toList())
        }

        // Emitted after every round, including rounds whose send failed.
        sharingEvents.emit(Unit)
    }

    /**
     * Loads the listed users from the repository and re-evaluates each one's recorder.
     */
    suspend fun processTrackIds(trackIds: ArrayList<Long>) {
        remoteUserRepository.getByIds(*trackIds.toLongArray()).forEach { remoteUser ->
            processTrack(remoteUser)
        }
    }

    /**
     * Suspends until enabledPeerIds yields its first value, then returns whether any peer is
     * enabled.
     */
    suspend fun initializeSharing(context: Context): Boolean {
        if (sharingJob != null) return false

        Log2.d("Initializing location sharing")

        // Without permission the peer list stays empty and the loop does nothing.
        sharingEnabledLazy.value.value = LocationTrackingService.hasLocationPermission(context)

        sharingJob = scope.launch {
            combine(enabledPeerIds, sharingInterval) { peerIds, interval -> peerIds to interval }
                .collectLatest { (peerIds, interval) ->
                    sharingEnabledMutable.value = peerIds.isNotEmpty()
                    // peerIds cannot change inside one collection, so this loop runs until
                    // collectLatest cancels it on a new emission; an empty list skips it.
                    while (peerIds.isNotEmpty()) {
                        // Takes only the first value of a fresh flow each round; null if the flow
                        // ends without one.
                        val location = getCurrentLocationRawUseCase.createLocationFlow().firstOrNull()
                        // Copied before updateRemotePositions replaces remoteUserIds.
                        val previousIds = ArrayList(remoteUserIds)
                        updateRemotePositions(sendLocationUpdate(location, peerIds))
                        // Users that were not part of this update get their recorders re-evaluated
                        previousIds.removeAll(remoteUserIds.toSet())
                        processTrackIds(previousIds)
                        processTrackIds(ArrayList(remoteUserIds)) // the contacts of this update start or stop their routes
                        // E.g. interval 30 waits 30 000 ms before the next round.
                        delay(interval * 1000L)
                    }
                }
        }

        return enabledPeerIds.first().isNotEmpty()
    }

    fun isLocationSharingEnabled(): Boolean {
        return sharingEnabled.value
    }

    /**
     * Records only while peers exist and the user is enabled, paired and set to record; returns
     * early when the recorder already matches. Starting runs startRecording exclusively and then
     * launchSave. Stopping closes the recorder and keeps the track only if the user still has
     * recording switched on, so a stop caused by sharing or pairing keeps it.
     */
    suspend fun processTrack(remoteUser: RemoteUser) {
        val shouldRecord = sharingEnabledMutable.value && remoteUser.isEnabled() &&
            remoteUser.isPaired && remoteUser.isRecordTrack()
        val recorder = getRemoteUserTrackRecorderUseCase.getTrackRecorder(remoteUser)
        if (recorder.isRecording == shouldRecord) return
        if (shouldRecord) {
            recorder.coroutineScope.runExclusive {
                recorder.startRecording()
            }
            recorder.launchSave()
        } else {
            recorder.closeAll()
            if (!remoteUser.isRecordTrack()) {
                recorder.clearTrack()
            }
        }
    }
}
