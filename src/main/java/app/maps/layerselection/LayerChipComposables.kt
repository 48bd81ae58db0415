/*
 * Holds a shared composable lambda that draws a bold "PLUS" text badge in the accent color of the
 * default color set.
 */
package app.maps.layerselection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight
import app.colors.ColorSet
import app.colors.currentColors
import app.maps.components.TextBadge

object LayerChipComposables {
    val plusChip: ComposableLambda = composableLambdaInstance(1614965394, false) { _: String, composer: Composer, i: Int ->
        if ((i and 0x11) != 16 || !composer.skipping) {
            TextBadge("PLUS",
                null,
                currentColors(ColorSet.Default, composer).accentColor,
                FontWeight.Bold,
                composer,
                0xC06,
                2)
        } else {
            composer.skipToGroupEnd()
        }
    }
} // End of class LayerChipComposables
