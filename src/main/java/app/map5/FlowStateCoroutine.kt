/*
 * Forwards into this collector every value of one upstream flow chosen by branch, and suspends
 * until that flow completes. Branches 0 and 1 read value as a Number mode, and later branches read
 * it as a Boolean, so a value of the wrong type throws ClassCastException.
 */
package app.map5

import app.data.db.TransformingFlow
import app.detail.FilteredEmitJob
import app.flow.SuspendCollector
import app.flow.ops.FlowCollectorDispatch
import app.flow2.AngleUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/** Forwards the flow picked by [branch] and [value] into this collector. */
internal suspend fun FlowCollector<Any?>.FlowStateCoroutine(branch: Int, value: Any?) {
    when (branch) {
        // Mode 0 wraps the current default mode; any other mode, say 2, goes to
        // FlowCollectorDispatch(3, 2).
        0 -> emitAll(
            (value as Number).toInt().let { mode ->
                if (mode == 0) TransformingFlow(mapViewModel.defaultModeFlow.value, 4)
                else FlowCollectorDispatch(3, mode)
            }
        )
        // Modes other than 1 and 2 give an empty flow, so the collector finishes at once.
        1 -> emitAll(
            (value as Number).toInt().let { mode ->
                when (mode) {
                    1 -> FlowCollectorDispatch(1, mapViewModel.pendingPosition)
                    2 -> SuspendCollector(mapViewModel.locationEvents, 7)
                    else -> emptyFlow()
                }
            }
        )
        // A false value ends this branch with no emission.
        2 -> emitAll(
            if (value as Boolean) combine(
                mapViewModel.scope,
                mapViewModel.locationFlow,
            ) { location, _ -> AngleUtils.toLatLng(location) } else emptyFlow()
        )
        else -> emitAll(
            if (value as Boolean) combine(
                mapViewModel.zoomHolder,
                mapViewModel.filterFlow,
                FilteredEmitJob(),
            ) else
            emptyFlow()
        )
    }
}
