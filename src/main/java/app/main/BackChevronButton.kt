/*
 * Draws a back control made of a left chevron, then, only while the state is true, a gap and an
 * uppercased label whose text layouts go to a SwitchDismissCallback.
 */
package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui4.SwitchDismissCallback
import java.util.Locale

@Composable
internal fun RowScope.BackChevronButton(textButtonCallback: MutableState<Boolean>) {
    Icon(Icons.Filled.ChevronLeft, null, Modifier.size(24.dp))
    // Reading value subscribes this composable to the state, so flipping it recomposes the row and
    // adds or removes the label.
    if (textButtonCallback.value) {
        Spacer(Modifier.size(4.dp))
        val label: String = stringResource(2131952385).uppercase(Locale.getDefault())
        // remember keeps one instance across recompositions, and the forward button builds its own
        // with 2 in place of 1.
        val onTextLayout = remember { SwitchDismissCallback(textButtonCallback, 1) }
        Text(label, onTextLayout = { onTextLayout(it) })
    }
}
