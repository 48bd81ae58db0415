package app.maps

import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lanmerex.overlay.DelegatingMap

/** [map]'s camera position each time the camera comes to rest. */
fun cameraPositionFlow(map: DelegatingMap): Flow<CameraPosition?> = callbackFlow {
    val idle: () -> Unit = { trySend(map.cameraPosition) }
    map.delegate.addOnCameraIdleListener(idle)
    awaitClose { map.delegate.removeOnCameraIdleListener(idle) }
}
