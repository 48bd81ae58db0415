/*
 * Describes where map tiles come from: an id and a TileOverlayProvider, with optional bounds and a
 * zoom range that defaults to 0 to 22 and can be changed. Tile size is fixed at 512 and the scheme
 * at XYZ.
 */
package lanmerex.overlay

import maps.tiles.TileScheme
import com.google.android.gms.maps.model.LatLngBounds

class TileSource(
    val id: String,
    val provider: TileOverlayProvider
) {
    var bounds: LatLngBounds? = null
    val tileEndpoints = listOf<String>()
    val endpoints get() = tileEndpoints
    var minZoom: Float = 0f
    var maxZoom: Float = 22f

    val tileSize: Int = 512
    val scheme: TileScheme = DEFAULT_SCHEME

    companion object {
        val DEFAULT_SCHEME = TileScheme.XYZ
    }
}
