package extensions

import kotlinx.coroutines.delay
import lanmerex.overlay.CameraUpdate
import lanmerex.overlay.DelegatingMap

/** Animates the camera to [update] and returns once the animation's [durationMs] has passed. */
suspend fun DelegatingMap.animateCameraAwait(update: CameraUpdate, durationMs: Int) {
    setCameraUpdate(update, durationMs, null)
    delay(durationMs.toLong())
}
