package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Frame of the themed dialogs: a drag handle when shown as a sheet, then the title row with the
 * button that closes a full-screen dialog ([collapseIconVcb]) or the sheet ([expandIconVcb]).
 */
@Composable
fun MainScaffold(
    fullScreen: Boolean,
    expandIconVcb: () -> Unit,
    collapseIconVcb: () -> Unit,
    title: @Composable () -> Unit,
    showDragHandle: Boolean,
) {
    Column(Modifier.fillMaxWidth()) {
        if (showDragHandle) {
            Box(
                Modifier.align(Alignment.CenterHorizontally).padding(vertical = 8.dp).size(32.dp, 4.dp)
                    .background(Color.Gray, RoundedCornerShape(2.dp))
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = if (fullScreen) collapseIconVcb else expandIconVcb) {
                Icon(if (fullScreen) Icons.Filled.Close else Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
            title()
        }
    }
}
