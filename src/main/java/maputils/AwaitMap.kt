package maputils

import com.obrotia.maps.LanmeRexView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.StyleCallback

/** Suspends until the view's map is ready and returns it. */
suspend fun LanmeRexView.awaitMap(): DelegatingMap = suspendCancellableCoroutine { cont ->
    getMapAsync(object : StyleCallback {
        override fun onMapReady(map: DelegatingMap) = cont.resume(map)
    })
}
