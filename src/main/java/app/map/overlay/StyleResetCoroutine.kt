/*
 * Waits 30 ms, then unpauses owner and has it recheck its idle state.
 */
package app.map.overlay

import kotlinx.coroutines.delay

suspend fun styleResetCoroutine(owner: MapboxMapProvider) {
    delay(30L)
    owner.paused = false
    owner.notifyIdle()
}
