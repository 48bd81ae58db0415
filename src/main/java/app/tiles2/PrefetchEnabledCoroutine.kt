/*
 * Emits a single Unit to the given collector and returns.
 */
package app.tiles2

import kotlinx.coroutines.flow.FlowCollector

suspend fun prefetchEnabledCoroutine(collector: FlowCollector<in Unit>) {
    collector.emit(Unit)
}
