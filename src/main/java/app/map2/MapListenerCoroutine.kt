/*
 * Adds a MapListenerTask built on the producer scope as a map listener, then suspends until the
 * channel closes, when a MapCallbackWrapper with code 0x9 is invoked.
 */
package app.map2

import lanmerex.overlay.DelegatingMap
import app.track.MapCallbackWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@JvmInline
value class MapListenerCoroutine(val scope: ProducerScope<Any>) {

    suspend fun run(map: DelegatingMap) {
        val callback = MapListenerTask(0x0, scope)

        map.addListener(callback)

        scope.awaitClose(MapCallbackWrapper(map, 0x9, callback))
    }
}
