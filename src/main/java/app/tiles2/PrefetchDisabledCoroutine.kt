/*
 * Emits a single false to the given collector and returns.
 */
package app.tiles2

import kotlinx.coroutines.flow.FlowCollector

suspend fun prefetchDisabledCoroutine(collector: FlowCollector<in Boolean>) {
    collector.emit(false)
}
