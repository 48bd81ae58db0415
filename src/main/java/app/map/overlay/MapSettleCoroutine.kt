/*
 * Waits 50 ms, then clears the provider's settling flag and retries its idle notification.
 */
package app.map.overlay

import kotlinx.coroutines.delay

class MapSettleCoroutine(private val provider: MapboxMapProvider) {

    suspend fun settle() {
        delay(50)
        provider.settling = false
        provider.notifyIdle()
    }

}
