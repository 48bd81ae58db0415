/*
 * Base type for tile sources: it holds the tile set, zoom range, bounds, image format and optional
 * parameter maps. Subclasses supply tileUrl and may override refresh.
 */
package maps.tiles

import app.maplayers.TileId
import app.maplayers.TileKey
import app.maplayers.TileRegion
import com.google.android.gms.maps.model.LatLngBounds
import java.net.URL

abstract class TileSource(
    val tileSet: TileKey,
    val minZoom: Int,
    val maxZoom: Int,
    val bounds: LatLngBounds,

    // Image format, e.g. "png"
    val format: String,
    val mapParams: Map<String, String>? = null,

    // Optional miscellaneous options/params
    val extraOptions: Map<String, String>? = null,
) {
    /**
     * Computed once at construction from bounds and the zoom range.
     */
    val tileMatrix = TileRegion(bounds, minZoom, maxZoom)

    abstract fun tileUrl(tileId: TileId): URL
    /**
     * No-op by default; sources whose URLs can change override it.
     */
    open suspend fun refresh() {}

    companion object
}
