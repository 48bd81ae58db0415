/*
 * Runs CollectUiStateJob with the given camera state whenever the fragment's view lifecycle is at
 * least STARTED. Collection is cancelled when the lifecycle drops below STARTED and restarted when
 * it returns.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.map6.MapLayerState
import com.obrotia.maastokartat.item.detail.BaseMapFragment

internal class CollectWhenStartedJob(
    val detailFragment: BaseMapFragment<*>,
    val cameraState: MapLayerState,
) {
    suspend operator fun invoke() {
        detailFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectUiStateJob(detailFragment, cameraState).invoke()
        }
    }
}
