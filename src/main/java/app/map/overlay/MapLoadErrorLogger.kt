/*
 * Logs every Mapbox map-loading error with its type name and message, and takes no other action.
 */
package app.map.overlay

import app.logging.AppLog
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorCallback

internal class MapLoadErrorLogger() : MapLoadingErrorCallback {

    override fun run(e: MapLoadingError) {
        AppLog.error("Mapbox map failed to load! ${e.type.name}: ${e.message}")
    }

}
