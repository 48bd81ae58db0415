/*
 * Bridges the Maps SDK initialization callback to a suspended coroutine, logging the renderer and
 * then resuming the coroutine.
 */
package app.maps

import app.logging.Log2
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class RendererVersionCallback(
    private val continuation: CancellableContinuation<Unit>
) : OnMapsSdkInitializedCallback {
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        Log2.log("Google Maps renderer version: $renderer")
        // The isActive check skips a continuation that was cancelled or already resumed.
        continuation.takeIf { it.isActive }?.resume(Unit)
    }
}
