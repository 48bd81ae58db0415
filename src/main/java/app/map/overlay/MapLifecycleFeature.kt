package app.map.overlay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Stops the map's camera animation and its pending style and settle jobs when the map's lifecycle ends. */
class MapLifecycleFeature(private val provider: MapboxMapProvider) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        provider.cameraAnimation?.cancel()
        provider.cameraAnimation = null
        provider.styleJob?.cancel()
        provider.settleJob?.cancel()
    }
}
