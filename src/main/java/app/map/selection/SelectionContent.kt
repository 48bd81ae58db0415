/*
 * Builds the selection dialog's Compose tree in two levels chosen by kind. Any kind other than 0
 * applies AppTheme(false) and then composes kind 0. Kind 0 draws the titled SelectionSurface
 * around MapSelectionFragment.Content.
 */
package app.map.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.ui.AppTheme
import com.obrotia.maastokartat.R

internal class SelectionContent(
    private val kind: Int,
    private val fragment: MapSelectionFragment
) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(
        composer: Composer,
        flags: Int
    ) {
        when (kind) {
            // The body runs unless the low two bits of flags equal 2 and the composer is skipping.
            // For example, flags 2 while skipping jumps to the group end and keeps the previous
            // output, while flags 0 always draws.
            0 -> if ((flags and 3) != 2 || !composer.skipping) {
                // Uses the default map selection title when the options give no title resource.
                val title = stringResource(fragment.options.titleResId ?: R.string.map_selection_title)
                fragment.SelectionSurface(
                    contentDescription = title,
                    modifier = Modifier.semantics { testTagsAsResourceId = true }
                ) {
                    fragment.Content(Modifier)
                }
            } else {
                composer.skipToGroupEnd()
            }
            else -> if ((flags and 3) != 2 || !composer.skipping) {
                AppTheme(false) {
                    SelectionContent(0, fragment)(currentComposer, 0)
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
