package components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sheet.MapSheetState

/**
 * The screen [content] with a bottom sheet over it: while [sheetVisible], back calls [onDismissRequest] and
 * [sheetContent], when given, is drawn over the content.
 */
@Composable
fun SheetScaffold(
    sheetVisible: Boolean,
    onDismissRequest: () -> Unit,
    sheetContent: (@Composable (MapSheetState) -> Unit)?,
    sheetState: MapSheetState,
    modifier: Modifier?,
    content: @Composable () -> Unit,
) {
    BackHandler(enabled = sheetVisible, onBack = onDismissRequest)
    Box(modifier ?: Modifier.fillMaxSize()) {
        content()
        if (sheetVisible && sheetContent != null) sheetContent(sheetState)
    }
}
