/*
 * Provides composable lambdas for layer-selection screens: two region icons that LayerItemContent
 * passes to TextHeader, and a preview that shows a two-item layer list on a Surface.
 * MapSelectionPreview passes selectionPreview as the Surface's content. The sample list, the
 * default options and the no-op callbacks are therefore built inside that lambda on each
 * composition that is not skipped.
 */
package app.maps.layerselection

import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.map.selection.MapSelectionItemData
import app.maps.components.LayerSelectionList
import app.maps.components.drawRegionIcon
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionOptions

object SelectionComposables {
    /**
     * Both region chips ignore their String argument and draw the icon only when the group is not
     * skipped. LayerItemContent picks one of them by the source's ordinal.
     */
    val fiChip: ComposableLambda = composableLambdaInstance(-718465920, false) { _: String, composer: Composer, i: Int ->
        if ((i and 0x11) != 16 || !composer.skipping) {
            drawRegionIcon("fi", null, composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
    }

    val worldChip: ComposableLambda = composableLambdaInstance(-718465920, false) { _: String, composer: Composer, i: Int ->
        if ((i and 0x11) != 16 || !composer.skipping) {
            drawRegionIcon("world", null, composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
    }

    val selectionPreview: ComposableLambda = composableLambdaInstance(-1746147097, false) { composer: Composer, i: Int ->
        if ((i and 3) != 2 || !composer.skipping) {
            val list = listOf(
                MapSelectionItemData(
                    "my_topo",
                    2131230999,
                    2131952030,
                    listOf("MML", "Traficom"),
                    false,
                    false,
                    11368
                ),
                MapSelectionItemData(
                    "my_topo_hs",
                    2131231001,
                    2131952031,
                    listOf("MML", "Traficom"),
                    false,
                    false,
                    11368
                )
            )
            val mapSelectionOptions = MapSelectionOptions()
            composer.startReplaceableGroup(1382316498)
            // The no-op callbacks are stored once, when the slot still holds Composer.Empty, and
            // are reused afterwards. LayerSelectionList therefore receives the same instances on
            // every recomposition.
            var primaryCallback = composer.rememberedValue()
            if (primaryCallback == Composer.Empty) {
                primaryCallback = { _: MapSelectionItemData -> }
                composer.updateRememberedValue(primaryCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val onPrimaryChange = primaryCallback as (MapSelectionItemData) -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1382317650)
            var secondaryCallback = composer.rememberedValue()
            if (secondaryCallback == Composer.Empty) {
                secondaryCallback = { _: MapSelectionItemData -> }
                composer.updateRememberedValue(secondaryCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val onSecondaryChange = secondaryCallback as (MapSelectionItemData) -> Unit
            composer.endReplaceableGroup()
            // Both sample items carry the same attribution list and flags, so the preview shows
            // two rows that differ only in id and resources.
            LayerSelectionList(
                list,
                mapSelectionOptions,
                onPrimaryChange,
                onSecondaryChange,
                null,
                null,
                null,
                composer,
                3456,
                0x70
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    fun MapSelectionPreview(composer: Composer, i: Int) {
        if ((i and 3) != 2 || !composer.skipping) {
            Surface(null, null, 0L, 0L, null, 0.0f, selectionPreview, composer, 1572864, 63)
        } else {
            composer.skipToGroupEnd()
        }
    }
} // End of class SelectionComposables
