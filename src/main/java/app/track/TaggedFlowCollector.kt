package app.track

import app.location2.ThresholdCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * [source] with each value handed through the collector [kind] names: 14 turns rotation vectors into
 * rotation matrices (kept in the compass state [state]), 15 turns locations into "is moving" with the
 * speed hysteresis of the last answer held in [state].
 */
class TaggedFlowCollector(private val source: Flow<*>, private val kind: Int, private val state: Any?) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (kind == 14) {
            source.collect(RotationMatrixCollector(collector, state))
        } else {
            source.collect(ThresholdCollector(collector, state as Ref.ObjectRef<Any?>, 3))
        }
    }
}
