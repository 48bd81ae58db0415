/*
 * Keeps the map camera's follow state as Kotlin flows, all wired once in init from the injected
 * settings, location, compass and movement sources. The user's requests, map touches, explicit
 * pauses and the follow mode are mutable flows. These combine into derived flows that emit camera
 * location and bearing targets only while following is active and not paused. Most derived flows
 * are StateFlows shared WhileSubscribed in viewModelScope, so their upstream runs only while the
 * UI collects them. One-shot commands go through MutableSharedFlows without replay and are exposed
 * read-only.
 */
package com.obrotia.maastokartat.map

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import camera.BearingState
import camera.FollowMode
import camera.MapCommand
import camera.ZoomIn
import camera.ZoomOut
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.preferences.Settings
import com.obrotia.maastokartat.preferences.observe
import dagger.hilt.android.lifecycle.HiltViewModel
import gps.locationGoodnessFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import location.GetCurrentLocationUseCase
import sensors.CompassAccuracy
import sensors.GetCompassAccuracyUseCase
import sensors.GetCompassBearingUseCase
import sensors.IsMovingUseCase
import geo.AppState

@HiltViewModel
class MapViewModel @Inject constructor(settings: Settings,
                                       getCurrentLocationUseCase: GetCurrentLocationUseCase,
                                       getCompassBearingUseCase: GetCompassBearingUseCase,
                                       getCompassAccuracyUseCase: GetCompassAccuracyUseCase,
                                       isMovingUseCase: IsMovingUseCase,
                                       appState: AppState) : ViewModel() {
    companion object {
        /** True when [mode] is an active update that is not one of [allowed]. */
        private fun isOtherUpdate(mode: FollowMode, vararg allowed: FollowMode): Boolean =
            mode != FollowMode.NO_UPDATE && mode !in allowed
    }

    /**
     * Written from outside; nothing in this class reads it.
     */
    var cameraPosition: CameraPosition? = null

    /**
     * Reference point for onCameraMoved; while it is null, camera moves never cancel location
     * following.
     */
    var lastTarget: LatLng? = null

    val locationFlow: StateFlow<Location?> by lazy(MapTargetFlowProvider(getCurrentLocationUseCase, this))
    val hasLocation: StateFlow<Boolean>
    val locationEnabled: MutableStateFlow<Boolean>
    val followLocationRequested: MutableStateFlow<Boolean>
    val followHeadingRequested: MutableStateFlow<Boolean>
    val followLocationActive: StateFlow<Boolean>
    val followHeadingActive: StateFlow<Boolean>
    /**
     * Like the other MutableSharedFlow() fields, this has no replay or buffer: emit waits until
     * every current subscriber takes the value, and a value emitted with no subscriber is lost.
     */
    val followLocationEvents: MutableSharedFlow<Unit>
    val followLocationEventFlow: SharedFlow<Unit>
    val followHeadingEvents: MutableSharedFlow<Unit>
    val followHeadingEventFlow: SharedFlow<Unit>
    val zoomEvents: MutableSharedFlow<MapCommand>
    val zoomEventFlow: SharedFlow<MapCommand>
    val touchingMap: MutableStateFlow<Boolean>
    val followPaused: MutableStateFlow<Boolean>
    val followMode: MutableStateFlow<FollowMode>
    val followModeState: StateFlow<FollowMode>
    val locationWithGoodness: StateFlow<LocationWithGoodness>
    val compassBearing: StateFlow<Float>
    val compassAccuracy: StateFlow<CompassAccuracy>
    val locationBearing: BearingFlow
    val heading: StateFlow<BearingState>
    val followLocationPaused: Flow<Boolean>
    val cameraLocationTarget: Flow<LatLng>
    val followHeadingPaused: Flow<Boolean>
    val cameraBearingTarget: Flow<BearingState>
    val cameraZoomEvents: MutableSharedFlow<Float>
    val cameraZoom: Flow<Float>
    val selectedLocation: MutableStateFlow<LatLng?>
    val selectedLocationState: StateFlow<LatLng?>
    val mapCommandEvents: MutableSharedFlow<MapCommand>
    val mapCommands: Flow<MapCommand>

    /**
     * Initializers run top to bottom, so locationFlow's lazy delegate already exists when this
     * block reads it. isMoving, declared below, is read only inside the flatMapLatest lambda,
     * which runs when headingSource is collected.
     */
    init {
        // Holds false until LocationPresenceFlow emits.
        hasLocation = LocationPresenceFlow(locationFlow)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

        // 0 means the heading source is chosen from the movement state, other values are fixed.
        val headingSource = settings.observe(HeadingSourceProperty(settings)).flatMapLatest { source ->
            if (source == 0) HeadingSourceFlow(isMoving) else flowOf(source)
        }

        // Start state: location following is requested and heading following is not.
        locationEnabled = MutableStateFlow(true)
        followLocationRequested = MutableStateFlow(true)
        followHeadingRequested = MutableStateFlow(false)
        followLocationActive = combine(followLocationRequested, hasLocation, FollowLocationActiveCombiner())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
        // Started Eagerly, unlike the other state flows, so its value stays current even with no
        // subscriber.
        followHeadingActive = combine(followHeadingRequested, followLocationRequested, FollowHeadingActiveCombiner())
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
        followLocationEvents = MutableSharedFlow()
        followLocationEventFlow = followLocationEvents.asSharedFlow()
        followHeadingEvents = MutableSharedFlow()
        followHeadingEventFlow = followHeadingEvents.asSharedFlow()
        zoomEvents = MutableSharedFlow()
        zoomEventFlow = zoomEvents.asSharedFlow()
        touchingMap = MutableStateFlow(false)
        // transformLatest cancels the block for the previous touch value as soon as a new one
        // arrives.
        val touchingMapDebounced = touchingMap.transformLatest(TouchingMapDebounce())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
        followPaused = MutableStateFlow(false)
        followMode = MutableStateFlow(FollowMode.NO_UPDATE)
        followModeState = followMode.asStateFlow()
        // Holds an absent, not-good location until both sources have emitted.
        locationWithGoodness = combine(locationFlow, locationGoodnessFlow(), LocationWithGoodnessCombiner())
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LocationWithGoodness(null, false))

        // Every change of heading source or heading-follow state restarts the compass transform.
        val bearingInputs = combine(headingSource, followHeadingActive, ::Pair)
            .transformLatest(CompassBearingTransform(getCompassBearingUseCase))
        // Holds NaN until the first bearing arrives.
        compassBearing = RoundedFloatFlow(bearingInputs)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Float.NaN)
        compassAccuracy = getCompassAccuracyUseCase()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CompassAccuracy.UNKNOWN)
        locationBearing = BearingFlow(locationFlow)

        // 1 follows the bearing of the location, 2 the compass, anything else nothing.
        heading = headingSource.flatMapLatest { source ->
            when (source) {
                1 -> HeadingMapSecondFlow(locationBearing)
                2 -> HeadingMapFlow(compassBearing)
                else -> emptyFlow<BearingState>()
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), BearingState(Float.NaN, 3))

        // Example: with mode FOLLOW_HEADING, no pause and no touch, location following is not
        // paused. With any other active mode, it is paused.
        followLocationPaused = combine(followPaused, touchingMapDebounced, followModeState) { paused, touching, mode ->
            paused || touching || isOtherUpdate(mode, FollowMode.FOLLOW_LOCATION, FollowMode.FOLLOW_HEADING)
        }.distinctUntilChanged()

        // While inactive the inner flow is empty, so no location target is emitted. conflate lets
        // a slow collector see only the newest target.
        cameraLocationTarget = followLocationActive.flatMapLatest { active ->
            if (active) {
                combineTransform(locationFlow, followLocationPaused, CameraLocationTargetCollector())
            } else {
                emptyFlow<LatLng>()
            }
        }.conflate()

        // The heading source's value is ignored. Because combine waits for every input, this emits
        // nothing until headingSource has emitted, and it re-evaluates on each source change.
        followHeadingPaused = combine(followPaused, touchingMapDebounced, followModeState, headingSource) { paused, touching, mode, _ ->
            paused || touching || isOtherUpdate(mode, FollowMode.FOLLOW_HEADING)
        }.distinctUntilChanged()

        // Same gating as cameraLocationTarget, driven by heading following.
        cameraBearingTarget = followHeadingActive.flatMapLatest { active ->
            if (active) {
                combineTransform(heading, followHeadingPaused, CameraBearingTargetCollector())
            } else {
                emptyFlow<BearingState>()
            }
        }.conflate()

        cameraZoomEvents = MutableSharedFlow()
        cameraZoom = cameraZoomEvents.asSharedFlow().conflate()
        selectedLocation = MutableStateFlow(null)
        selectedLocationState = selectedLocation.asStateFlow()
        mapCommandEvents = MutableSharedFlow()
        // onSubscription runs MapTargetCollector for each new subscriber after it is registered,
        // so values it emits reach that subscriber.
        mapCommands = mapCommandEvents.asSharedFlow().onSubscription(MapTargetCollector(appState)).conflate()
    }

    /**
     * Evaluated on first access, which happens only when headingSource is collected with source 0.
     */
    val isMoving: Flow<Boolean> by lazy(LocationFlowProvider(isMovingUseCase))

    fun onCameraMoved(newTarget: CameraPosition) {
        // With no reference point there is nothing to measure against.
        val lastTarget = lastTarget ?: return
        // If the user moves the camera far enough from the followed location, assume they have stopped looking.
        if (followLocationRequested.value) {
            // Example: if distanceMeters gives 55, the request is cleared. followLocationActive
            // then turns false and cameraLocationTarget switches to its empty flow.
            if (distanceMeters(lastTarget, newTarget.target, newTarget.zoom) > 40) {
                followLocationRequested.value = false
            }
        }
    }

    /** Runs [block] with following paused, resuming afterwards even if it fails. */
    suspend fun withFollowPaused(block: suspend () -> Unit) {
        // The flag is a single boolean, not a count, so with overlapping calls the first to finish
        // clears the pause for all of them.
        try {
            followPaused.value = true
            block()
        } finally {
            followPaused.value = false
        }
    }

    /**
     * FOLLOW_LOCATION pauses heading following but not location following. Any other active mode
     * except FOLLOW_HEADING pauses both, and NO_UPDATE pauses neither.
     */
    fun setFollowMode(followMode: FollowMode) {
        this.followMode.value = followMode
    }

    fun zoomIn() {
        // Launched in viewModelScope so callers need not suspend; the emit waits for subscribers,
        // or drops the command if there are none.
        viewModelScope.launch { zoomEvents.emit(ZoomIn) }
    }
    fun zoomOut() {
        viewModelScope.launch { zoomEvents.emit(ZoomOut) }
    }

    /**
     * Pairs the latest location with the goodness flag that was combined with it.
     */
    data class LocationWithGoodness(val location: Location?, val isGood: Boolean)
}
