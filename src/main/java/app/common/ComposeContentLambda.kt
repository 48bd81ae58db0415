/*
 * Dispatches on caseIndex to one of five composable bodies, casting captured to what that body
 * needs: a text string, a content block, a click callback, a row body, or a one-argument callback
 * wrapped as a click action.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.actions.ActionButtonContents
import app.base2.ActionLambda
import app.buttons.IconButtonContents

// Composable content selected by caseIndex; captured holds the value the chosen content needs.
class ComposeContentLambda(
    val caseIndex: Int,
    val captured: Any
) {
    @Composable
    operator fun invoke() {
        // Each branch casts captured without a check, so a captured value of the wrong kind makes
        // the cast throw. Any index outside 0 to 3 falls through to the last branch.
        when (caseIndex) {
            0 -> Text(text = captured as String)

            // Providing alpha 1f makes the wrapped content draw at full content alpha rather than
            // at a dimmed value inherited from an ancestor.
            1 -> CompositionLocalProvider(
                LocalContentAlpha provides 1f,
                content = captured as @Composable () -> Unit,
            )

            2 -> IconButton(
                onClick = captured as () -> Unit,
                content = IconButtonContents.icon,
            )

            3 -> {
                val rowContent = captured as @Composable RowScope.() -> Unit
                // The row fills the width, SpaceBetween pushes the first and last children to the
                // edges, and children are centred vertically.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    rowContent()
                }
            }

            else -> {
                val callback = captured as Function1<*, *>
                // remember is keyed on callback, so the same ActionLambda is kept across
                // recompositions. A new one is built only when a different callback arrives, which
                // gives IconButton a stable onClick.
                val onClick = remember(callback) { ActionLambda(0, callback) }
                IconButton(
                    onClick = onClick,
                    modifier = Modifier.decorated(7, null, ActionButtonContents.decoration),
                    content = ActionButtonContents.icon,
                )
            }
        }
    }
}
