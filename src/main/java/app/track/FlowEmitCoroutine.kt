/*
 * Emits one zero HeartRateValue to a collector; zoomReached is false for a null zoom, else whether
 * step is at least its level.
 */
package app.track

import app.heartrate.HeartRateValue
import labeling.ZoomLevel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun flowEmitCoroutine(source: FlowCollector<HeartRateValue>) {
    source.emit(HeartRateValue(0L, 0))
}

internal fun zoomReached(step: Int, zoom: ZoomLevel?) =
    zoom != null && step >= zoom.level
