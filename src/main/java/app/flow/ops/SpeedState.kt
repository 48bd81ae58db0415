/*
 * Bundles a speed value, an always-show flag and the speed or pace mode.
 */
package app.flow.ops

import geo.SpeedPace

data class SpeedState(
    val speed: Float,
    val showAlways: Boolean,
    val speedMode: SpeedPace,
)
