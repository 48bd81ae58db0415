package app.map2

import lanmerex.overlay.DelegatingMap
import app.track.MapCallbackWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@JvmInline
value class CameraUpdateCoroutine(val scope: ProducerScope<Unit>) {

    suspend fun run(map: DelegatingMap) {
        val callback = CameraUpdateTask(0x0, scope)

        map.delegate.setOnCameraMoveListener(callback)

        scope.awaitClose(MapCallbackWrapper(map, 0x8, callback))
    }
}
