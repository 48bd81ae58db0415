/*
 * Renders one layer row of a lazy list. It looks up the layer at the given index, builds click
 * handlers bound to that layer, and passes them with the display options to drawMapSelectionItem.
 * The handlers are kept in the composer's remembered slots, so they keep the same identity across
 * recompositions until the callback or the item changes.
 */
package app.maps.layerselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.map.selection.MapSelectionItemData
import app.maps.components.drawMapSelectionItem
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionOptions

class LayerListItemContent(
    val items: List<MapSelectionItemData>,
    val options: MapSelectionOptions,
    val source: SupplementalMapSource,
    val onPrimaryChange: (MapSelectionItemData) -> Unit,
    val onSecondaryChange: (MapSelectionItemData) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Change information that is missing for the scope and for the index is filled in from the
        // composer. This lets the skip test below tell whether either argument changed.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val item = items[index]
        composer.startReplaceableGroup(-1272551750)
        val showDetails = options.showDetails
        val isAll = source == SupplementalMapSource.ALL
        composer.startReplaceableGroup(1621524572)
        // A new handler is built only when the callback or the item instance changed, or when
        // nothing has been remembered yet. The remember groups must keep this order so that each
        // slot keeps its own value.
        val primaryChanged = composer.changed(onPrimaryChange) or composer.changedInstance(item)
        var onPrimaryClick = composer.rememberedValue()
        if (primaryChanged || onPrimaryClick == Composer.Empty) {
            onPrimaryClick = { onPrimaryChange(item) }
            composer.updateRememberedValue(onPrimaryClick)
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1621526715)
        val secondaryChanged = composer.changed(onSecondaryChange) or composer.changedInstance(item)
        var onSecondaryClick = composer.rememberedValue()
        if (secondaryChanged || onSecondaryClick == Composer.Empty) {
            onSecondaryClick = { onSecondaryChange(item) }
            composer.updateRememberedValue(onSecondaryClick)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        drawMapSelectionItem(
            item,
            showDetails,
            onPrimaryClick as () -> Unit,
            onSecondaryClick as () -> Unit,
            null,
            isAll,
            composer,
            0,
            16
        )
        composer.endReplaceableGroup()
    }
} // End of class LayerListItemContent
