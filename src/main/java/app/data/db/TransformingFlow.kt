/*
 * Wraps an upstream flow and, on each collection, routes its values through a collector chosen by
 * kind.
 */
package app.data.db

import app.flow.MappingCollector
import app.tiles2.MappingFlowCollector
import app.track.SkipFirstCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that feeds [upstream] into the transforming collector selected by [kind]. */
class TransformingFlow(
    private val upstream: Flow<Any?>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kinds 0 to 4 and 6 use MappingCollector with differing arguments; values outside 0 to 6
        // fall back to MappingFlowCollector with 0.
        when (kind) {
            0 -> upstream.collect(MappingCollector(collector, 6))
            1 -> upstream.collect(MappingCollector(collector, 7))
            2 -> upstream.collect(MappingCollector(collector, 8))
            3 -> upstream.collect(MappingCollector(collector, 15))
            4 -> upstream.collect(MappingCollector(collector, 20))
            5 -> {
                // A fresh IntRef is made per collect call, so collections never share it.
                val groupId = kotlin.jvm.internal.Ref.IntRef()
                upstream.collect(SkipFirstCollector(groupId, collector))
            }
            6 -> upstream.collect(MappingCollector(collector, 26))
            else -> upstream.collect(MappingFlowCollector(collector, 0))
        }
    }
}
