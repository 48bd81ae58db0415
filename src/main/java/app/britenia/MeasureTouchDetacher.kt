package app.britenia

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Stops the distance measurement from listening to the map's touches when its screen stops.
 * Split from the R8-merged lifecycle observer of this package (its kind 0).
 */
class MeasureTouchDetacher(val target: MeasureDistanceController) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        target.touchWrapper.listeners.remove(target)
    }
}
