/*
 * Feeds values from several map view model flows into the map fragment. A single collector type
 * handles each flow, and its kind selects how each value is cast and applied. Kinds 0 to 3 handle
 * map requests, followed locations, tilt and the gesture flag; any other kind handles zoom key
 * actions.
 */
package app.map5

import lanmerex.overlay.CameraPositionUpdate
import app.flow.ValueCollector
import app.map6.MapKeyAction
import app.map6.MapTarget
import app.map6.MapTargetUpdate
import app.map6.ZoomIn
import app.map6.ZoomOut
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maps.LanmeRexCameraOptions

internal class MapStateCollector(
    private val kind: Int,
    private val screen: BaseMapFragment,
) : ValueCollector<Any?> {
    suspend fun onMapState(target: MapTargetUpdate) {
        val mapScreen = screen
        // Rotation is switched off before a map request is handled.
        mapScreen.updateRotateMap(false, false)
        mapScreen.handleMapRequest(target)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> onMapState(value as MapTargetUpdate)
            // Camera moves follow the location with 500 passed as the last argument.
            1 -> screen.moveCameraIfNeeded(value as LatLng, MapTarget.FOLLOW_LOCATION, 500)
            2 -> {
                val tilt = (value as Number).toFloat()
                // Only the tilt field is set; the other three options are null.
                val update = CameraPositionUpdate(LanmeRexCameraOptions(null, null, null, tilt))
                screen.moveCameraInternal(update, MapTarget.TILT, true)
            }
            3 -> {
                val scrollEnabled = value as Boolean
                val map = screen.map
                if (map != null) {
                    val gestures = map.delegate.uiSettings()
                    // True in the value disables map gestures and false enables them; nothing
                    // happens before the map exists.
                    gestures?.setGesturesEnabled(!scrollEnabled)
                }
            }
            else -> {
                // For example, ZoomIn from the volume-up key calls zoomIn2.
                when (value as MapKeyAction) {
                    is ZoomIn -> screen.zoomIn2()
                    is ZoomOut -> screen.zoomOut2()
                }
            }
        }
    }
}
