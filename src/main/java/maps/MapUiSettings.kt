package maps

/** The map's UI settings (gestures, controls, margins of the compass, logo and attribution) behind the in-house map abstraction. */
interface MapUiSettings {
    fun isScrollGesturesEnabled(): Boolean
    fun setScrollGesturesEnabled(enabled: Boolean)
    fun isZoomGesturesEnabled(): Boolean
    fun setZoomGesturesEnabled(enabled: Boolean)
    fun isRotateGesturesEnabled(): Boolean
    fun setRotateGesturesEnabled(enabled: Boolean)
    fun isTiltGesturesEnabled(): Boolean
    fun setTiltGesturesEnabled(enabled: Boolean)
    fun disableAllGestures()
    fun disableZoomControls()
    fun disableMapToolbar()
    fun disableMyLocationButton()
    fun disableIndoorLevelPicker()
    fun disableCompass()
    fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int)
    fun setCompassMargins(left: Int, top: Int, right: Int, bottom: Int)
    fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int)
}
