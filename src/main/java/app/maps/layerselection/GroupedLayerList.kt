/*
 * Fills a lazy list's interval content with one section per map source: for each group it can add
 * a one-item header interval, then an interval with one row per layer. Header rows are drawn by
 * LayerItemContent in its lazy-item mode, and layer rows by LayerListItemContent, so the sections
 * follow the iteration order of groups. For example, two sources with 3 and 2 layers and
 * showHeaders on give 1+3+1+2 = 7 items.
 */
package app.maps.layerselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.map.selection.MapSelectionItemData
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionOptions

class GroupedLayerList(
    val groups: Map<SupplementalMapSource, List<MapSelectionItemData>>,
    val showHeaders: Boolean,
    val options: MapSelectionOptions,
    val onPrimaryChange: (MapSelectionItemData) -> Unit,
    val onSecondaryChange: (MapSelectionItemData) -> Unit
) : Function1<LazyListIntervalContent, Unit> {
    override fun invoke(intervalList: LazyListIntervalContent) {
        for (sourceEntry in groups) {
            val source = sourceEntry.key
            val list = sourceEntry.value
            // True only for the entry whose key matches the first entry's key, and that header
            // gets the smaller top padding. An empty map never reaches this line, so first() is
            // never called on it.
            val isFirst = source == groups.entries.first().key
            if (showHeaders) {
                // Section header item for this source
                val headerContent = composableLambdaInstance(
                    -1585278663,
                    true,
                    LayerItemContent(isFirst, 0, source)
                )
                intervalList.intervals.addInterval(
                    1,
                    LazyListInterval(
                        null,
                        { _: Int -> null },
                        composableLambdaInstance(-1010194746, true) { itemScope: LazyItemScope, _: Int, composer: Composer, changed: Int ->
                            headerContent(itemScope, composer, changed and 14)
                        }
                    )
                )
            }
            val itemProvider = NullResultFunction
            // The content type for each index is whatever NullResultFunction returns for that
            // layer, which is always null.
            val ListFunction = { index: Int -> itemProvider(list[index]) }
            val itemContent = LayerListItemContent(
                list,
                options,
                source,
                onPrimaryChange,
                onSecondaryChange
            )
            // The size equals list.size, so every index that LayerListItemContent receives falls
            // inside the same list.
            intervalList.intervals.addInterval(
                list.size,
                LazyListInterval(
                    null,
                    ListFunction,
                    composableLambdaInstance(-632812321, true, itemContent)
                )
            )
        }
    }
} // End of class GroupedLayerList
