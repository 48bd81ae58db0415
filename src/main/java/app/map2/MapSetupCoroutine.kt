/*
 * Sets an Ellipsoid built on the producer scope as the camera-idle listener, then suspends until
 * the channel closes, when a MapCallbackWrapper with code 0x7 is invoked.
 */
package app.map2

import lanmerex.overlay.DelegatingMap
import app.track.MapCallbackWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@JvmInline
value class MapSetupCoroutine(val scope: ProducerScope<Any>) {

    suspend fun run(map: DelegatingMap) {
        val callback = Ellipsoid(scope, 0x0)

        map.delegate.setOnCameraIdleListener(callback)

        scope.awaitClose(MapCallbackWrapper(map, 0x7, callback))
    }
}
