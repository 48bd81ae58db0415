package app.util

import com.obrotia.maps.LanmeRexCameraOptions
import lanmerex.CameraOptionsUpdate
import lanmerex.overlay.CameraUpdate

/** Camera updates the map's follow modes send. */
object ConfigUtils {
    /** Turns the camera to [bearing], leaving target, zoom and tilt as they are. */
    fun headingUpdate(bearing: Float): CameraUpdate = CameraOptionsUpdate(LanmeRexCameraOptions(bearing = bearing))
}
