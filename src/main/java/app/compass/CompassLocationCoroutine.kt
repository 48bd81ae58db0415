package app.compass

import app.location2.ThresholdCollector
import app.locationflow.LocationUpdatesBlock
import app.track.TaggedFlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

/**
 * Модульная корутина: поток локаций, без повторов, с отложенной эмиссией через debouncedEmit.
 */
internal suspend fun compassLocation(
    collector: FlowCollector<Any?>,
    repo: LocationUseCaseHolder
) {
    // Shared by the tagged collector, debouncedEmit and the threshold collector; delays in
    // debouncedEmit apply only once it is non-null.
    val debounced = Ref.ObjectRef<Any?>()
    val locations = repo.getCurrentLocationRawUseCase.createLocationFlow()
    val updatesStream = TaggedFlowCollector(locations, 15, debounced)
    val channelStream = LocationUpdatesBlock(updatesStream, null)
    // distinctUntilChanged drops repeats, so a new value after true is false, and transformLatest
    // then cancels the pending delayed true.
    val filtered = channelFlow<Boolean>(channelStream)
        .distinctUntilChanged()
        .transformLatest<Boolean, Boolean> { value -> debouncedEmit(this, value, debounced) }
    filtered.collect(ThresholdCollector(collector, debounced, 2))
}
