package app.mapview

import android.content.res.Resources
import app.flow2.latitudeToMercatorY
import app.flow2.tileToLatLng
import app.maplayers.TileRegion
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import lanmerex.overlay.DelegatingMap
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The square of map around [CameraPosition.target] that holds all the map view shows, whatever the
 * map's bearing: its side is the view's diagonal (in dp, the unit of the 256-point tile world), at the
 * camera's whole zoom level. The tile loader loads this region's tiles for each camera position.
 */
class MapViewBoundingSquareUseCase @Inject constructor() {

    operator fun invoke(map: DelegatingMap, position: CameraPosition): TileRegion {
        val zoom = floor(position.zoom).toInt().coerceAtLeast(0)
        val worldSize = (256 shl zoom).toDouble()
        val density = Resources.getSystem().displayMetrics.density
        val size = map.size
        // Half the diagonal in tile-world points at the whole zoom level (the camera may sit between levels).
        val scale = 2.0.pow(zoom - position.zoom.toDouble())
        val half = (hypot(size.width.toDouble(), size.height.toDouble()) / density / 2.0 * scale).roundToInt()
        val centerX = ((position.target.longitude + 180.0) / 360.0 * worldSize).roundToInt()
        val centerY = (latitudeToMercatorY(position.target.latitude) * worldSize).roundToInt()
        val southwest = tileToLatLng(centerX - half, centerY + half, zoom)
        val northeast = tileToLatLng(centerX + half, centerY - half, zoom)
        return TileRegion(LatLngBounds(southwest, northeast), zoom, zoom)
    }
}
