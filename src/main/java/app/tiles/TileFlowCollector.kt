/*
 * Serves as a flow body that flushes the source once and emits the result.
 */
package app.tiles

import kotlinx.coroutines.flow.FlowCollector

class TileFlowCollector(private val source: GroupViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val flushResult = source.flush(false)
        collector.emit(flushResult)
    }
}
