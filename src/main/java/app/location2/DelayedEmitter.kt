/*
 * Emits one Unit to the given collector, suspends for one second, then emits a second Unit.
 */
package app.location2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayedEmitter internal constructor() {
    suspend fun emitDelayed(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
        delay(1000)
        collector.emit(Unit)
    }
}
