package app.location2

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Float>.initialPressureEmitCoroutine(tracker: ReferencePressureManager) {
    emit(Float.NaN)  // Initial emit
    tracker.updateReferencePressure()
}
