/*
 * Runs CollectTrackFlowJob whenever the fragment's view lifecycle is at least RESUMED.
 * repeatOnLifecycle cancels it below RESUMED and restarts it on return.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.item.detail.BaseMapFragment

class CollectWhenResumedJob(
    val detailFragment: BaseMapFragment<*>
) {
    suspend operator fun invoke() {
        detailFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            CollectTrackFlowJob(detailFragment).invoke()
        }
    }
}
