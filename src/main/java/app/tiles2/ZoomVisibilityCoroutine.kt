/*
 * Sends Unit into the producer on each camera move or idle event until the channel closes, then
 * unregisters both listeners.
 */
package app.tiles2

import lanmerex.overlay.DelegatingMap
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun zoomVisibilityCoroutine(scope: ProducerScope<Unit>, map: DelegatingMap) {
    val onCameraMoveListener: () -> Unit = { scope.trySend(Unit) }

    map.addListener(onCameraMoveListener)

    val onCameraChangeHandler: () -> Unit = { scope.trySend(Unit) }

    map.delegate.addOnCameraIdleListener(onCameraChangeHandler)

    // awaitClose suspends here. Removal needs the same lambda instances that were registered.
    scope.awaitClose {
        // Remove zoom visibility listeners
        map.removeListener(onCameraMoveListener)

        map.delegate.removeOnCameraIdleListener(onCameraChangeHandler)
    }
}
