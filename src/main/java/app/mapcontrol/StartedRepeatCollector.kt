/*
 * Runs StartedBlockCollector each time the presenter's owner reaches STARTED and cancels that run
 * when the owner drops below it.
 */
package app.mapcontrol

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.map.MapPresenter

internal class StartedRepeatCollector(
    private val presenter: MapPresenter
) {
    suspend fun collect() {
        presenter.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StartedBlockCollector(presenter)()
        }
    }
}
