/*
 * Collects lists of managers and hands each one to a TileBatchDispatcher on the map; a newer list
 * cancels the previous dispatch if it is still running.
 */
package app.tiles2

import lanmerex.overlay.DelegatingMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class TilePipelineStarter(
    private val flow: Flow<List<Any?>>,
    private val map: DelegatingMap,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collectLatest(TileBatchDispatcher(map)::invoke)
    }
}
