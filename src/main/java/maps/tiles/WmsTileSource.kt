/*
 * Turns each tile into a WMS 1.1.1 GetMap URL. The tile's bounds become a bbox of longitude and
 * latitude pairs. Width and height come from the tile set's tile size, with a dpi value derived
 * from it. The format maps to a MIME type. Optional layers, transparency and custom parameters are
 * appended last.
 */
package maps.tiles

import app.flow2.tileToMercatorBounds
import app.maplayers.TileId
import app.maplayers.TileKey
import com.google.android.gms.maps.model.LatLngBounds
import java.net.URL
import java.util.Locale

/// An [TileSource] for Web Map Service (WMS) conformant servers, using
/// version 1.1.1 of the specification.
class WmsTileSource(
    tileSet: TileKey,
    minZoom: Int,
    maxZoom: Int,
    bounds: LatLngBounds,

    // Image format: "png", "png8" or "webp"; anything else is requested as JPEG.
    format: String,
    private val baseUrl: String,
    private val layers: String? = null,
    private val customParams: Map<String, String>? = null,
    extraOptions: Map<String, String>? = null,
) : TileSource(tileSet, minZoom, maxZoom, bounds, format, null, extraOptions) {
    private val wmsVersion = "1.1.1"

    // Whether to request transparent tiles
    private val transparent = false

    override fun tileUrl(tileId: TileId): URL {
        val tileBounds = tileToMercatorBounds(tileId.x, tileId.y, tileId.z)
        // Locale.ROOT keeps a decimal point rather than a comma; %f prints six decimals.
        val bbox = String.format(
            Locale.ROOT, "%f,%f,%f,%f",
            tileBounds.southwest.longitude, tileBounds.southwest.latitude,
            tileBounds.northeast.longitude, tileBounds.northeast.latitude
        )
        val size = tileSet.tileSize
        // Integer division: a size of 256 gives 90, 512 gives 180, 300 gives 90, and anything
        // below 256 gives 0.
        val dpi = size / 256 * 90
        val reqUrl = StringBuilder(
            "${baseUrl}?" +
                    "version=$wmsVersion&" +
                    "request=GetMap&" +
                    "width=$size&" +
                    "height=$size&" +
                    "srs=EPSG:4326&" +
                    "bbox=$bbox&" +
                    "format_options=dpi:$dpi"
        )
        reqUrl.append("&format=")
        // Unknown formats fall back to image/jpeg.
        val mimeType = when (format) {
            "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "png8" -> "image/png8"
            "webp" -> "image/webp"
            else -> "image/jpeg"
        }
        reqUrl.append(mimeType)
        if (layers != null) {
            reqUrl.append("&layers=${layers}")
        }
        if (transparent) {
            reqUrl.append("&transparent=true")
        }
        // Custom parameters are appended as given, without URL encoding, after the fixed ones.
        customParams?.forEach { reqUrl.append("&${it.key}=${it.value}") }
        return URL(reqUrl.toString())
    }
}
