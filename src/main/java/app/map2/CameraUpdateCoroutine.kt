/*
 * Sets a camera-move listener built on the producer scope, then suspends until the channel closes,
 * when that listener's stop method runs.
 */
package app.map2

import lanmerex.overlay.DelegatingMap
import app.track.MapCallbackWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@JvmInline
value class CameraUpdateCoroutine(val scope: ProducerScope<Unit>) {

    suspend fun run(map: DelegatingMap) {
        val callback = CameraMoveSignal(scope)

        map.delegate.setOnCameraMoveListener(callback)

        scope.awaitClose(callback::stop)
    }
}
