/*
 * Picks the composable to show from variant: 0 draws the zoom backdrop and any other value renders
 * a selection chip.
 */
package app.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.map.ClickableSelectionChip
import app.map.drawZoomBackdrop

/**
 * The suppression covers casting onDismiss to () -> Unit, which the runtime cannot check because
 * function types are erased.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent2(
    onDismiss: () -> Any?,
    onConfirm: () -> Unit,
    variant: Int,
) {
    when (variant) {
        0 -> drawZoomBackdrop(onDismiss as () -> Unit, onConfirm)
        // Here the first lambda supplies the selected state.
        else -> ClickableSelectionChip(onDismiss() as Boolean, onConfirm, null)
    }
}
