/*
 * Collects the view model's detail UI data flow through a MappingCollector wrapped around a kind-0
 * QuameRixDetailCollector, which redraws the fragment's detail views.
 */
package app.dorvarel.detail

import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailFragment
import app.flow.MappingCollector

class CollectStateFlowCoroutine(val fragment: QuameRixDetailFragment) : suspend (r9.x) -> Unit {

    override suspend fun invoke(scope: r9.x) {
        val viewModel = fragment.getViewModel()
        val collector = QuameRixDetailCollector(fragment, 0)
        viewModel.quameRixDetailUiDataFlow.collect(MappingCollector(collector, 26))
    }
}
