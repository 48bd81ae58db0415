/*
 * Composes two stacked layer thumbnail rows that call the first and second callbacks, using
 * content from MapLayerButtonContents. Kind 0 draws the centered column directly. Any other kind
 * first provides full content alpha and then composes kind 0. In both cases the body is skipped
 * when the low two bits of flags equal 2 and the composer is skipping.
 */
package app.map8

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

internal class MapLayerContent(
    private val kind: Int,
    private val first: () -> Unit,
    private val second: () -> Unit
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        when (kind) {
            0 -> if ((flags and 3) != 2 || !composer.skipping) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    LayerThumbnailRow(first, null, false, MapLayerButtonContents.firstContent)
                    LayerThumbnailRow(second, null, false, MapLayerButtonContents.secondContent)
                }
            } else {
                composer.skipToGroupEnd()
            }
            else -> if ((flags and 3) != 2 || !composer.skipping) {
                // An alpha of 1.0 keeps the rows fully opaque, whatever content alpha an enclosing
                // component supplies.
                CompositionLocalProvider(LocalContentAlpha provides 1.0f) {
                    MapLayerContent(0, first, second)(currentComposer, 0)
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
