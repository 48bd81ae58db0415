package app.britenia

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.flow.MapController2

/**
 * Forgets the map controller's track and place markers when its screen stops.
 * Split from the R8-merged lifecycle observer of this package (its kind 1).
 */
class MarkerMapsClearer(val target: MapController2) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        target.markersByTrackId.clear()
        target.markersByPlaceId.clear()
    }
}
