package app.callbacks

import androidx.compose.runtime.MutableFloatState

/** Holds the map's scale as compose state; FlowCollectorCallback kind 0 sets it from a flow. */
class MapHolder(val scaleState: MutableFloatState)

fun MutableFloatState.setFloat(value: Float) {
    floatValue = value
}
