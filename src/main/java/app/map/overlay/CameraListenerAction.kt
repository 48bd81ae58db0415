/*
 * One callback object with three roles, picked by kind. Kind 0 unregisters owner.trackingFeature
 * from the camera animations plugin, kind 1 handles a camera change, and any other value registers
 * it.
 */
package app.map.overlay

import com.mapbox.maps.CameraChanged
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin

class CameraListenerAction(
    private val owner: MapboxMapProvider,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any =
        when (kind) {
            0 -> {
                p0 as CameraAnimationsPlugin
                p0.removeCameraAnimationsLifecycleListener(owner.trackingFeature)
            }

            1 -> {
                p0 as CameraChanged
                with(owner) {
                    // idle is cleared on the first change after the camera was idle. So the
                    // move-start call fires once per move, while onCameraMove fires on every
                    // change.
                    if (idle) {
                        idle = false
                        // Move-start reason code: 1 while settling, otherwise 3.
                        moveListener?.onCameraMoveStarted(if (settling) 1 else 3)
                    }
                    startListener?.onCameraMove()
                    notifyIdle()
                }
            }

            else -> {
                p0 as CameraAnimationsPlugin
                p0.addCameraAnimationsLifecycleListener(owner.trackingFeature)
            }
        }
}
