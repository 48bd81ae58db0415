package app.tiles2

import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import lanmerex.overlay.DelegatingMap

/**
 * Whether the camera of a map is moving (true from a camera move until the camera comes to rest); the tile
 * prefetch follows the camera only while it is at rest. R8 gave this use case the name Ellipsoid.
 */
class Ellipsoid @Inject constructor() {
    operator fun invoke(map: DelegatingMap): Flow<Boolean> = callbackFlow {
        val moving: () -> Unit = { trySend(true) }
        val idle: () -> Unit = { trySend(false) }
        map.delegate.addOnCameraMoveListener(moving)
        map.delegate.addOnCameraIdleListener(idle)
        awaitClose { map.delegate.removeOnCameraIdleListener(idle) }
    }
}
