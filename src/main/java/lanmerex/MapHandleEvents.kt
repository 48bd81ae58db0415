package lanmerex

import maps.MapProjection
import com.google.android.gms.maps.model.CameraPosition

// Camera events and the projection of a map handle, as BaseMapFragment registers and reads them.

fun MapHandle.addCameraMoveListener(listener: () -> Unit) = delegate.addOnCameraMoveListener(listener)

fun MapHandle.addCameraIdleListener(listener: () -> Unit) = delegate.addOnCameraIdleListener(listener)

/** Tells [listener] the camera position each time the camera comes to rest. */
fun MapHandle.addCameraIdle(listener: (CameraPosition) -> Unit) =
    delegate.addOnCameraIdleListener { listener(delegate.cameraPosition) }

/** A map handle exists only once its map has loaded (awaitMap), so [block] runs now. */
fun MapHandle.addInit(block: () -> Unit) = block()

val MapHandle.projection: MapProjection get() = getProjection()
