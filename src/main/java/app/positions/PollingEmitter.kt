package app.positions

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits a tick once a minute, forever.
suspend fun FlowCollector<Unit>.pollEmit() {
    while (true) {
        // Emits before the first delay, so the first tick is immediate. delay is cancellable, so
        // cancelling the collector ends the loop.
        emit(Unit)
        delay(60_000L)
    }
}
