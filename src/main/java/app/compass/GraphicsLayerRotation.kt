/*
 * Graphics-layer block that sets a layer's Z rotation from compass UI state: kind 0 adds the
 * heading to the supplied rotation, and any other kind adds the target bearing, or uses 0 while
 * hidden.
 */
package app.compass

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.flow2.normalizeDegrees
import app.flow2.toNullableFloat

internal class GraphicsLayerRotation(
    private val state: CompassUiState,
    private val rotation: () -> Float,
    private val kind: Int,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (kind) {
            0 -> {
                val orient = state.heading.value.toFloat()
                val v = rotation()
                // For example, heading 350 plus rotation 20 gives 370 before normalizeDegrees.
                graphicsLayer.rotationZ = normalizeDegrees(orient + v)
            }

            else -> {
                // A null target bearing counts as 0 degrees.
                val bearing = state.targetBearing.value.toNullableFloat() ?: 0f
                // The rotation is only evaluated while the marker is not hidden.
                graphicsLayer.rotationZ = normalizeDegrees(
                    if (state.visible.value) rotation() + bearing else 0f
                )
            }
        }
    }
}
