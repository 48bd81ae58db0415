package app.tracking

import app.callbacks.FlowCollectorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformLatest
import util.collectValue

class TimeoutCollector(
    private val source: PairingRepository,
) {
    /**
     * Mode 0 casts each lastUpdated value to Long; a positive value starts ticks at that period,
     * while zero or less emits nothing.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Re-emit for the latest value only, then pass the result through collectValue with 5000.
        val collecting = source.lastUpdated
            .transformLatest<_, Any?> { value -> TrackingCoroutine(0)(this, value) }
            .collectValue(5_000L)

        collecting.collect(FlowCollectorCallback(8, source))
    }
}
