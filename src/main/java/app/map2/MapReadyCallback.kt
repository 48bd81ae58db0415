/*
 * Resumes a suspended caller with the map once the style callback reports it ready.
 */
package app.map2

import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.StyleCallback
import kotlinx.coroutines.CancellableContinuation

class MapReadyCallback(
    val continuation: CancellableContinuation<DelegatingMap>
) : StyleCallback {

    override fun onMapReady(map: DelegatingMap) {
        // Skips a continuation that was cancelled or already resumed; a second resume would throw.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(map))
        }
    }
}
