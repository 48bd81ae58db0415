/*
 * Combines the fragment's track flow with its map-ready flow. FilteredEmitJob kind 0 lets only
 * non-null tracks through, and only while the map is ready, to PreviewItemCollector.
 */
package app.detail

import com.obrotia.maastokartat.item.detail.BaseMapFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform

class CollectTrackFlowJob(
    val detailFragment: BaseMapFragment<*>
) {
    suspend operator fun invoke() {
        val flow: Flow<Any> =
            combineTransform(detailFragment.mapLayerViewModel.trackFlow, detailFragment.mapLayerReady) { item, ready ->
                FilteredEmitJob(0).invoke(this, item, ready)
            }
        flow.collect(PreviewItemCollector(detailFragment))
    }
}
