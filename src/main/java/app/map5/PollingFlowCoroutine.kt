package app.map5

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits a tick every five seconds, forever. */
internal suspend fun FlowCollector<Unit>.PollingFlowCoroutine(): Nothing {
    while (true) {
        emit(Unit)
        // The first tick is immediate; the loop ends only by cancellation or an exception.
        delay(5000L)
    }
}
