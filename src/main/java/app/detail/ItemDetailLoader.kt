/*
 * Waits until the map fragment is resumed, adds its map view using the first layer state, then
 * starts two collecting jobs in the caller's scope, one tied to STARTED and one to RESUMED.
 */
package app.detail

import android.view.View
import androidx.lifecycle.withResumed
import com.obrotia.maastokartat.item.detail.BaseMapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ItemDetailLoader(
    private val detailViewModel: BaseMapFragment<*>,
    private val view: View,
) {
    suspend fun load(scope: CoroutineScope) {
        // Wait until the fragment has reached the resumed state.
        detailViewModel.lifecycle.withResumed { }
        // first() suspends until layerState emits, so the map view is never added before a layer
        // state exists.
        val placeDetail = detailViewModel.layerViewModel.layerState.first()
        val context = view.context
        detailViewModel.addMapView(context, placeDetail)
        // Both jobs are launched rather than awaited, so load returns right after addMapView.
        scope.launch {
            CollectWhenStartedJob(detailViewModel, placeDetail)()
        }
        scope.launch {
            CollectWhenResumedJob(detailViewModel)()
        }
    }
}
