package app.map5

import androidx.lifecycle.viewModelScope
import app.map6.MapTarget
import camera.BearingState
import camera.FollowMode
import com.google.android.gms.maps.model.CameraPosition
import com.obrotia.maastokartat.map.MapViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The follow, rotate and camera-event steps BaseMapFragment runs through the map view model.

/** Whether the map turns with the heading (saved as "rotate_map"). */
val MapViewModel.autoCenterEnabled: MutableStateFlow<Boolean> get() = followHeadingRequested

/** Whether the camera follows the location (saved as "follow_location"). */
val MapViewModel.followingEnabled: StateFlow<Boolean> get() = followLocationRequested

val MapViewModel.rotateActive: StateFlow<Boolean> get() = followHeadingActive

val MapViewModel.headingState: StateFlow<BearingState> get() = heading

val BearingState.heading: Float get() = bearing

fun MapViewModel.setFollow(follow: Boolean) {
    followLocationRequested.value = follow
}

/** Runs [block] with following paused, so that the camera moves it makes are not taken for the user's. */
suspend fun MapViewModel.runWithLoading(block: suspend () -> Unit) = withFollowPaused(block)

suspend fun MapViewModel.applyFollowLocation(follow: Boolean, animate: Boolean) {
    followLocationRequested.value = follow
    if (follow && animate) followLocationEvents.emit(Unit)
}

suspend fun MapViewModel.applyRotateMap(rotate: Boolean, animate: Boolean) {
    followHeadingRequested.value = rotate
    if (rotate && animate) followHeadingEvents.emit(Unit)
}

/** What moves the camera now; the reasons other than following count as no follow update. */
fun MapViewModel.setUpdateState(reason: MapTarget?) {
    setFollowMode(
        when (reason) {
            MapTarget.FOLLOW_LOCATION -> FollowMode.FOLLOW_LOCATION
            MapTarget.FOLLOW_HEADING -> FollowMode.FOLLOW_HEADING
            else -> FollowMode.NO_UPDATE
        }
    )
}

/** A camera move starts: the target it starts from is what [MapViewModel.onCameraMoved] measures the move against. */
fun MapViewModel.onCameraMoveStarted() {
    if (lastTarget == null) lastTarget = cameraPosition?.target
}

/** The camera came to rest at [position]: a move of the user's may end following; the move is over. */
fun MapViewModel.onCameraPositionChanged(position: CameraPosition?) {
    if (position == null) return
    if (followMode.value == FollowMode.NO_UPDATE) {
        onCameraMoved(position)
    }
    lastTarget = null
    cameraPosition = position
    setUpdateState(MapTarget.NO_UPDATE)
}

/** The camera came to rest at [position]: its zoom goes to the camera zoom flow (the scale bar reads it). */
fun MapViewModel.onCameraIdle(position: CameraPosition) {
    viewModelScope.launch { cameraZoomEvents.emit(position.zoom) }
}

/** The map has loaded: the location layer may show. */
fun MapViewModel.onMapLoaded() {
    locationEnabled.value = true
}
