/*
 * Forwards a non-empty batch of managers to the map's rebindBatch inside a coroutine scope; empty
 * batches are skipped.
 */
package app.tiles2

import lanmerex.overlay.DelegatingMap
import kotlinx.coroutines.coroutineScope

class TileBatchDispatcher(
    private val map: DelegatingMap,
) {
    suspend operator fun invoke(managers: List<Any?>) {
        if (managers.isNotEmpty()) {
            coroutineScope {
                map.rebindBatch(managers)
            }
        }
    }
}
