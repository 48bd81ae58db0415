/*
 * Draws one of two small pieces of layer-selection UI, chosen by mode: a section header for a map
 * source inside a lazy list, or a layer's attribution text and badges inside a flow row. The
 * untyped invoke casts its arguments and routes them to the matching overload. Callers must
 * therefore pass a payload and a scope that fit the mode: a SupplementalMapSource with a
 * LazyItemScope for mode 0, or a MapSelectionItemData with a FlowRowScope for any other mode.
 */
package app.maps.layerselection

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.map.selection.MapSelectionItemData
import app.maps.components.LayerBadges
import app.maps.components.SourceAttributions
import app.maps.components.TextHeader
import app.ui.textDisplay

@OptIn(ExperimentalLayoutApi::class)
class LayerItemContent(
    val highlighted: Boolean,
    val mode: Int,
    val payload: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(args0: Any?, args1: Any?, args2: Any?): Any? {
        return when (mode) {
            0 -> {
                invoke(args0 as LazyItemScope, args1 as Composer, args2 as Int)
            }

            else -> {
                invoke(args0 as FlowRowScope, args1 as Composer, args2 as Int)
            }
        }
    }

    operator fun invoke(ib: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x11) != 16 || !composer.skipping) {
            val source = payload as SupplementalMapSource
            val title = textDisplay(source.titleRes, composer)
            // Header icon by source position: 1 and 3 show the "fi" icon, 2 the "world" icon
            val composable = when (source.ordinal) {
                1 -> SelectionComposables.fiChip
                2 -> SelectionComposables.worldChip
                3 -> SelectionComposables.fiChip
                else -> null
            }
            TextHeader(
                title,
                Modifier.padding(top = (if (highlighted) 1f else 8f).dp, bottom = 1.dp),
                composable,
                0L,
                0L,
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    operator fun invoke(flowRowScope: FlowRowScope, composer: Composer, i: Int) {
        var changedFlags = i
        // If the bits under mask 6 are unset, the scope's change state is worked out here. The
        // code records 4 when composer.changed reports a change and 2 otherwise, so the skip check
        // below can use it.
        if ((i and 6) == 0) {
            changedFlags = changedFlags or (if (composer.changed(flowRowScope)) 4 else 2)
        }
        if ((changedFlags and 0x13) != 18 || !composer.skipping) {
            val item = payload as MapSelectionItemData
            val alignment = Alignment.CenterVertically
            SourceAttributions(
                item.attributions,
                with(flowRowScope) { Modifier.align(alignment) },
                item.details,
                composer,
                0
            )
            val region = item.region
            // Region highlighting applies only to highlighted items whose region is "fi" or
            // "world". Any other region, including null, leaves it off.
            val highlightRegion = highlighted && (region == "fi" || item.region == "world")
            val badgeModifier = with(flowRowScope) { Modifier.align(alignment) }
            LayerBadges(item.isPlus, item.isNew, region, badgeModifier, highlightRegion, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
} // End of class LayerItemContent
