/*
 * Emits a tick immediately and then once a minute, with no end. It stops only when the collecting
 * coroutine is cancelled.
 */
package app.ui3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PeriodicEmitter(private val flowCollector: FlowCollector<Unit>) {
    suspend fun run() {
        while (true) {
            flowCollector.emit(Unit)
            delay(60000L)
        }
    }
}
