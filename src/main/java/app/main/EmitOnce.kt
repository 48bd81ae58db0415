/*
 * Emits a single Unit into the given collector and suspends until the collector has processed it.
 */
package app.main

import kotlinx.coroutines.flow.FlowCollector

class EmitOnce {
    suspend operator fun invoke(collector: FlowCollector<Unit>) = collector.emit(Unit)
}
