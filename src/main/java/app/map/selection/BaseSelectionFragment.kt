package app.map.selection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.common.ThemedDialogFragment

/** The themed (full-screen on phones) dialog base of the map-layer selection dialog. */
abstract class BaseSelectionFragment : ThemedDialogFragment() {

    /** The dialog's surface: a titled scaffold when full screen, a plain surface otherwise. */
    @Composable
    fun SelectionSurface(
        contentDescription: String,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit,
    ) {
        showContent(modifier = modifier, title = contentDescription) { content() }
    }
}
