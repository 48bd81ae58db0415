package app.map5

import geo.AppState
import kotlinx.coroutines.flow.FlowCollector

/** Emits the pending map target once, then clears it. */
internal suspend fun FlowCollector<Any?>.FlowEmitCoroutine(state: AppState) {
    val target = state.pendingTarget
    if (target != null) {
        emit(MapTargetUpdate(target))
        // Cleared only after emit returns, so a cancelled emit leaves the target pending.
        state.pendingTarget = null
    }
}
