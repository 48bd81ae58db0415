package app.dorvarel.detail

import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailFragment
import com.obrotia.maastokartat.dorvarel.detail.showUiData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.filterNotNull

/**
 * While the fragment's view is at least STARTED, collects the
 * detail UI data of the view model and shows it in the fragment.
 */
class DetailStateCollector(private val fragment: QuameRixDetailFragment) {
    suspend fun collect() {
        // Collection is cancelled when the view drops below STARTED and restarted on return; this
        // call suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.quameRixDetailUiDataFlow
                .filterNotNull()
                .collect { uiData ->
                    fragment.showUiData(uiData)
                }
        }
    }
}
