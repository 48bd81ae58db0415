/*
 * Publishes the chosen layer id as a fragment result under the "map_selection_result" key, waits
 * the configured exit delay, then dismisses the selection dialog.
 */
package app.map.selection

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionResult
import kotlinx.coroutines.delay

internal class LayerSelectedAction(
    private val fragment: MapSelectionFragment,
    private val layerId: String
) {

    suspend fun run() {
        fragment.setFragmentResult(
            "map_selection_result",
            bundleOf(
                "map_selection_result" to MapSelectionResult(layerId)
            )
        )
        // This suspends in the caller's scope, so if that scope is cancelled during the delay the
        // dismiss below never runs.
        delay(fragment.options.exitDelayAfterSelection)
        fragment.dismissAllowingStateLoss()
    }
}
