package app.flow2

import app.quamerix.planning.QuameRixPlanningUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow of values mapped from [upstream]'s (an R8-merged map operator; the selector [kind] picks the mapping).
 * Kind 4: the planning state's step with whether its area is over the tile limit.
 */
class ConvertedFlow(private val upstream: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value -> collector.emit(convert(value)) }
    }

    private fun convert(value: Any?): Any? = when (kind) {
        4 -> (value as QuameRixPlanningUiState).let { Pair(it.selectionState, it.areaTooBig) }
        else -> throw IllegalArgumentException("ConvertedFlow kind $kind")
    }
}
