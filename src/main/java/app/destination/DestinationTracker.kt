/*
 * Holds the currently selected destination, either a place or a shared user, and derives flows
 * from it. The destination details are looked up reactively, and the lazy location, position,
 * threshold and reached flows are chained from them. initialize starts one monitoring job in the
 * injected scope; that job clears user destinations when sharing is off and posts reach
 * notifications. Every change to the destination goes through setDestination, which requires
 * location permission.
 */
package app.destination

import android.content.Context
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.data.db.PlaceRepository
import app.remotes.data.RemoteUserRepository
import app.location2.LocationFlowProvider as GetCurrentLocationRawUseCase
import com.obrotia.maastokartat.preferences.preferenceStateFlow

@OptIn(ExperimentalCoroutinesApi::class)
class DestinationTracker @Inject constructor(
    val context: Context,
    val scope: CoroutineScope,
    val settings: AppPreferences,
    val placeRepository: PlaceRepository,
    val remoteUserRepository: RemoteUserRepository,
    val getCurrentLocationRawUseCase: GetCurrentLocationRawUseCase,
) {
    /**
     * A non-null job means monitoring has already started, so further initialize calls do nothing.
     */
    var trackingJob: Job? = null

    val locationSharingFlow: StateFlow<Boolean> =
        settings.preferenceStateFlow(settings::locationSharingEnabled, scope)

    /**
     * This is the only writable source of the destination; the flows below are all derived from
     * it.
     */
    val destinationState: MutableStateFlow<Destination?> = MutableStateFlow(null)
    val destinationStateFlow: StateFlow<Destination?> = destinationState.asStateFlow()

    /** Details of the current destination, looked up from places or shared users. */
    val destinationFlow: StateFlow<DestinationWithData?> = destinationState
        .transformLatest<Destination?, DestinationWithData?> { destination ->
            when (destination) {
                is PlaceDestination -> placeRepository.observePlace(destination.id)
                    .collect(DestinationFilterFlow(this, this@DestinationTracker, 0))
                is UserDestination -> remoteUserRepository.observeItem(destination.id)
                    .collect(DestinationFilterFlow(this, this@DestinationTracker, 1))
                else -> emit(null)
            }
        }
        .stateIn(scope, SharingStarted.WhileSubscribed(), null)

    /**
     * Each provider runs on first access to `.value`. The reached flow pulls in the position and
     * distance flows, and the position flow pulls in the location flow.
     */
    val locationFlow: Lazy<Any> = lazy(DestinationFlowProvider(this, 0))
    val positionFlow: Lazy<Any> = lazy(DestinationFlowProvider(this, 1))
    val distanceFlow: Lazy<Any> = lazy(DestinationFlowProvider(this, 2))
    val destinationReachedFlow: Lazy<Any> = lazy(DestinationFlowProvider(this, 3))

    fun currentDestination(): Destination? = destinationStateFlow.value

    fun initialize() {
        if (trackingJob != null) return

        timber.log.Timber.d("Initializing destination tracker")

        // The monitor runs until the tracker's scope is cancelled, because collectDestinations
        // never returns.
        trackingJob = scope.launch {
            with(DestinationMonitor(this@DestinationTracker)) { run() }
        }
    }

    /**
     * The identity check skips only the exact same object; an equal but distinct value still
     * passes here, and MutableStateFlow then drops it without emitting.
     */
    fun setDestination(destination: Destination?) {
        if (destination !== destinationState.value) {
            // Without permission the destination stays as it is, and this also applies to clear
            // requests, so a missing place or user cannot remove it either.
            if (LocationTrackingService.hasLocationPermission(context)) {
                destinationState.value = destination
            } else {
                timber.log.Timber.e("Cannot set destination, location permissions not granted")
            }
        }
    }

    companion object
}
