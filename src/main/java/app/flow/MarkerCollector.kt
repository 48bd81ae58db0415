/*
 * Re-syncs place markers whenever the place list, selected id or show-selection flag emits, once
 * all three have emitted; suspends until cancelled.
 */
package app.flow

import lanmerex.overlay.DelegatingMap
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun collectMarkers(controller: MapController2, map: DelegatingMap) {
    val b = controller.viewModel
    combine(b.lazyLayout, b.lazyRoute, b.lazyActions) { places, selectedId, showSelection ->
        syncPlaceMarkers(places, selectedId, showSelection, controller, map)
    }.collect()
}
