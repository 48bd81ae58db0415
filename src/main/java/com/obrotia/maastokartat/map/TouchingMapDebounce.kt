/*
 * Forwards touch states, emitting true at once and false only after a 20 ms delay.
 */
package com.obrotia.maastokartat.map

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TouchingMapDebounce : suspend (FlowCollector<Boolean>, Boolean) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Boolean>, touching: Boolean) {
        if (touching) {
            collector.emit(true)
        } else {
            // Report the release only after a short delay
            delay(20)
            // If the call is cancelled during the delay, no false is emitted.
            collector.emit(false)
        }
    }
}
