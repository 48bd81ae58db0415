/*
 * Adapts a no-argument callback to Mapbox's map-loading error callback. The callback runs on any
 * error, and the error details are dropped.
 */
package app.map.overlay

import app.track.MapCallbackWrapper

import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorCallback

internal class MapLoadErrorHandler2(
    private val onError: () -> Unit,
) : MapLoadingErrorCallback {

    override fun run(error: MapLoadingError) {
        onError.invoke()
    }

}
