/*
 * Emits a single Unit to the given collector, then returns.
 */
package app.location2

import kotlinx.coroutines.flow.FlowCollector

class EmitUnitJob() {
    suspend fun run(collector: FlowCollector<Any?>) {
        collector.emit(Unit)
    }
}
