package app.location2

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Float>.initialPressureEmitCoroutine(tracker: ReferencePressureManager) {
    // NaN means no reference yet, so collectors get a value they can tell apart from a real
    // pressure before the fetch completes.
    emit(Float.NaN)  // Initial emit
    // Runs after the NaN emit, so collectors are not kept waiting on this fetch.
    tracker.updateReferencePressure()
}

/** The altitude flow's start (its `onStart`): emits no reference yet (NaN), then fetches the reference pressure. */
class ReferenceLoader(
    private val tracker: ReferencePressureManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.initialPressureEmitCoroutine(tracker)
    }
}
