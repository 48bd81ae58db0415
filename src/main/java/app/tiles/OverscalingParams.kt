/*
 * Holds a LayerKey tileId with a grid size and x and y offsets.
 */
package app.tiles

import app.maplayers.LayerKey

internal data class OverscalingParams(
    val tileId: LayerKey,
    val gridSize: Int,
    val xOffset: Int,
    val yOffset: Int
)
