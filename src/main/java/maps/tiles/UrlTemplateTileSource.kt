/*
 * Fills {x}, {y} and {z} in a template taken from a UrlProvider. When the scheme is TMS, y is
 * flipped first.
 */
package maps.tiles

import app.maplayers.TileId
import app.maplayers.TileKey
import app.urls.UrlProvider
import com.google.android.gms.maps.model.LatLngBounds
import java.net.URL

class UrlTemplateTileSource(
    tileSet: TileKey,
    minZoom: Int,
    maxZoom: Int,
    bounds: LatLngBounds,
    format: String,

    // The string may contain {x}, {y} and {z} placeholders.
    private val urlTemplate: UrlProvider,
    private val scheme: TileScheme = TileScheme.XYZ,
    mapParams: Map<String, String>? = null,
    extraOptions: Map<String, String>? = null,
) : TileSource(tileSet, minZoom, maxZoom, bounds, format, mapParams, extraOptions) {
    override fun tileUrl(tileId: TileId): URL {
        var y = tileId.y
        when (scheme) {
            // TMS counts rows from the south, so the row is mirrored over 2^z rows; for example,
            // z=2 and y=0 give 4-0-1=3.
            TileScheme.TMS -> y = (1 shl tileId.z) - y - 1
            TileScheme.XYZ -> {}
        }
        return URL(
            urlTemplate.url()
                .replace("{x}", tileId.x.toString())
                .replace("{y}", y.toString())
                .replace("{z}", tileId.z.toString())
        )
    }
}
