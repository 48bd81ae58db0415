package maps

import mapstate.GestureState

// The gesture switches of a map's UI settings read as properties, and their restore from a saved GestureState.

val MapUiSettings.isScrollGesturesEnabled: Boolean get() = isScrollGesturesEnabled()

val MapUiSettings.isZoomGesturesEnabled: Boolean get() = isZoomGesturesEnabled()

val MapUiSettings.isRotateGesturesEnabled: Boolean get() = isRotateGesturesEnabled()

val MapUiSettings.isTiltGesturesEnabled: Boolean get() = isTiltGesturesEnabled()

/** Puts the gestures back the way [state] saved them. */
fun MapUiSettings.restoreGestures(state: GestureState) {
    setScrollGesturesEnabled(state.scrollEnabled)
    setZoomGesturesEnabled(state.zoomEnabled)
    setRotateGesturesEnabled(state.rotateEnabled)
    setTiltGesturesEnabled(state.tiltEnabled)
}

/** A map delegate that hands out its renderer's UI settings. */
interface UiSettingsOwner {
    fun getUiSettings(): MapUiSettings
}
