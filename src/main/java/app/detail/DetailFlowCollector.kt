/*
 * Collects the detail fragment's view model detailState flow, handing each emitted state to a
 * FlowCollectors built with 9 and the fragment.
 */
package app.detail

import com.obrotia.maastokartat.item.detail.PlaceDetailFragment

class DetailFlowCollector(private val detailFragment: PlaceDetailFragment) {

    suspend fun collectDetail() {
        val viewModel = detailFragment.getViewModel()
        val collector = FlowCollectors(9, detailFragment)
        viewModel.detailState.collect(collector)
    }
}
