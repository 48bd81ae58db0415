/*
 * Collects the view model's download statistics flow through a MappingCollector wrapped around a
 * kind-1 QuameRixDetailCollector, which fills the fragment's progress views.
 */
package app.dorvarel.detail

import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailFragment
import app.flow.MappingCollector

class CollectProgressFlowCoroutine(val fragment: QuameRixDetailFragment) : suspend (r9.x) -> Unit {

    override suspend fun invoke(scope: r9.x) {
        val viewModel = fragment.getViewModel()
        val collector = QuameRixDetailCollector(fragment, 1)
        viewModel.downloadStatisticsFlow.collect(MappingCollector(collector, 26))
    }
}
