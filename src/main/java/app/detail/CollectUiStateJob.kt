/*
 * Collects the layer view model's layerState through a FlowMapper that wraps a kind-0
 * DetailCollector. Each state snapshots the map camera and rebuilds the fragment.
 */
package app.detail

import app.map6.MapLayerState
import app.track.FlowMapper
import com.obrotia.maastokartat.item.detail.BaseMapFragment

internal class CollectUiStateJob(
    val detailFragment: BaseMapFragment<*>,
    val cameraState: MapLayerState
) {
    suspend operator fun invoke() {
        detailFragment.layerViewModel.layerState.collect(
            FlowMapper(
                DetailCollector(
                    0,
                    detailFragment
                ),
                14,
                cameraState
            )
        )
    }
}
