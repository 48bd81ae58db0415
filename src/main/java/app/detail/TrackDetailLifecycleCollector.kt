/*
 * While the activity's view lifecycle is at least RESUMED, collects visibleTracksFlow through
 * MappingCollector into a TileFlow, stopping on pause and restarting on resume.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.MappingCollector
import com.obrotia.maastokartat.item.detail.ItemDetailActivity

suspend fun ItemDetailActivity.collectWhileResumed() {
    val state = viewLifecycleOwner
    val state2 = Lifecycle.State.RESUMED
    state.repeatOnLifecycle(state2) {
        val flow2 = viewModel.visibleTracksFlow
        flow2.collect(MappingCollector(TileFlow(this@collectWhileResumed, 2), 26))
    }
}
