package app.track

import app.chart.DirtyFlag
import app.state.MutableScreenState

/**
 * Flips the Boolean held in [state] and marks [holder] dirty; every kind behaves the same.
 */
internal class BooleanToggleAction(kind: Int, state: MutableScreenState, holder: DirtyFlag) : () -> Unit {
    val kind = kind
    val state = state
    val holder = holder
    override fun invoke() {
        // Throws if state holds a non-Boolean; two calls restore the original value.
        state.value = !(state.value as kotlin.Boolean)
        holder.dirty = true
    }
}
