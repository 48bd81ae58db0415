/*
 * Registers the place marker click handler only when restoreView is set, then collects marker
 * updates each time the lifecycle reaches RESUMED, cancelling collection whenever it drops below.
 */
package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.addMarkerClickCallback

internal suspend fun loadMapStartup(controller: MapController2, map: DelegatingMap, restoreView: Boolean) {
    if (restoreView) {
        map.addMarkerClickCallback(PlaceMarkerClickHandler(controller))
    }
    controller.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectMarkers(controller, map)
    }
}
