package app.map.overlay

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.maps.core.ProviderMapDelegate
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.StyleCallback

/**
 * Hands the Mapbox map to [callback] once its first style has loaded (or failed to): the map as the app drives it,
 * a DelegatingMap on the view's provider (split from the merged MapCallbackWrapper, kind 13).
 */
class MapReadyAction(
    private val callback: StyleCallback,
    private val view: MapboxMapView,
    private val lifecycleOwner: LifecycleOwner,
    private val provider: MapboxMapProvider,
) : () -> Unit {
    private var handedOn = false

    override fun invoke() {
        if (handedOn) return
        handedOn = true
        callback.onMapReady(DelegatingMap(view.context, lifecycleOwner.lifecycleScope, ProviderMapDelegate(provider)))
    }
}
