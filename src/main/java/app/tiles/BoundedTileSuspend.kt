/*
 * Resolves the tile at x, y and zoom through the provider, returning null without a lookup when it
 * falls outside the provider's bounds.
 */
package app.tiles

import app.flow2.tileToMercatorBounds
import app.map2.intersects
import app.maplayers.LayerKey
import com.google.android.gms.maps.model.Tile

class BoundedTileSuspend(
    private val repository: TileProvider, private val x: Int, private val y: Int, private val zoom: Int
) {
    suspend operator fun invoke(): Tile? {
        // With null bounds, every tile is resolved.
        repository.bounds?.let {bounds ->
            val tileBounds = tileToMercatorBounds(x, y, zoom)
            if (!bounds.intersects(tileBounds)) return null
        }
        return repository.resolveTile(LayerKey(x, y, zoom)) as Tile?
    }
}
