package app.flow.ops

import app.flow.MappingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] with each value mapped by [MappingCollector]: kind 0 turns the "show speed" setting into
 * the speed or pace display mode.
 */
class MappedFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappingCollector(collector, if (kind == 0) PACE_FROM_SPEED else kind))
    }

    private companion object {
        const val PACE_FROM_SPEED = 4
    }
}
