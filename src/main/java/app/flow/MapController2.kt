/*
 * Holds the place-picker view model, the context used to start screens and two insertion-ordered
 * marker caches keyed by id. Construction launches loadMapStartup in the lifecycle scope and adds
 * a MarkerMapsClearer observer to the lifecycle.
 */
package app.flow

import android.content.Context
import lanmerex.overlay.DelegatingMap
import app.containers.ContainerState
import app.flow2.getOrCreateLifecycleScope
import app.britenia.MarkerMapsClearer
import kotlinx.coroutines.launch

class MapController2(
    val context: Context,
    val viewModel: PlacePickerViewModel,
    val lifecycle: ContainerState,
    map: DelegatingMap,
    restoreView: Boolean
) {
    val markersByPlaceId: MutableMap<Long, MarkerData> = LinkedHashMap()
    val markersByTrackId: MutableMap<Long, MarkerData> = LinkedHashMap()

    init {
        val scope = getOrCreateLifecycleScope(lifecycle)
        scope.launch {
            loadMapStartup(this@MapController2, map, restoreView)
        }

        lifecycle.lifecycle.addObserver(MarkerMapsClearer(this@MapController2))
    }
}
