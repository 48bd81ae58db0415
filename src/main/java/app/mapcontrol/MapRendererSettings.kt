package app.mapcontrol

import app.maps.api.MapDelegate
import app.maps.core.ProviderMapDelegate
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.ZoomEvent
import lanmerex.overlay.ZoomRange

// What the tile download coroutine sets on the map's renderer when the map layer changes: the base map style and the
// zoom limit of the layer. Both go to the renderer (MapProvider) that the map's delegate drives.

/** Loads the renderer's style for [mapType]; custom styling applies from [customStylingMinZoom] on. */
fun DelegatingMap.setMapType(customStylingMinZoom: Float, mapType: Int) {
    (delegate as? ProviderMapDelegate)?.provider?.setMapStyle(customStylingMinZoom, mapType)
}

/** Applies the zoom limit [event] to the renderer. */
fun MapDelegate.dispatch(event: ZoomEvent) {
    when (event.kind) {
        0 -> setMinZoom(event.zoom, 0)
        else -> (this as? ProviderMapDelegate)?.provider?.setZoomLimits(ZoomRange(maxZoom = event.zoom))
    }
}
