package app.compass

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * What the compass view draws, fed from [CompassState]'s flows while the screen is resumed
 * (collectWhileResumed): the heading of movement, the bearing to the destination, whether the
 * compass is shown, and the tracks and route to mark.
 */
internal class CompassUiState {
    val heading = mutableFloatStateOf(Float.NaN)
    val targetBearing = mutableFloatStateOf(Float.NaN)
    val visible = mutableStateOf(false)
    val tags = mutableStateOf<Any?>(null)
    val path = mutableStateOf<Any?>(null)

    fun updateTarget(heading: Float, targetBearing: Float) {
        this.heading.floatValue = heading
        this.targetBearing.floatValue = targetBearing
    }

    fun updateVisibility(visible: Boolean) {
        this.visible.value = visible
    }

    fun updateTags(tags: Any?) {
        this.tags.value = tags
    }

    fun updatePath(path: Any?) {
        this.path.value = path
    }
}
