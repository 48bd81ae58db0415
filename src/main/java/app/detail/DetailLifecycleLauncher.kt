/*
 * Runs detail-state collection only while the fragment's view is RESUMED: repeatOnLifecycle
 * cancels the collector when the view leaves RESUMED and starts a new one on each return.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.item.detail.PlaceDetailFragment

class DetailLifecycleLauncher(private val detailFragment: PlaceDetailFragment) {

    suspend fun start() {
        val lifecycle = detailFragment.viewLifecycleOwner
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            DetailFlowCollector(detailFragment).collectDetail()
        }
    }
}
