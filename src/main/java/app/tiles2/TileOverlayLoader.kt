/*
 * Adapts a TileLoader to a callable taking one region, loading it into a fixed list of managers.
 */
package app.tiles2

import app.maplayers.TileRegion
import app.tiles.TileManager

class TileOverlayLoader(
    private val loader: TileLoader,
    private val managers: ArrayList<TileManager>,
) {
    suspend operator fun invoke(region: TileRegion) {
        loader.loadTiles(region, managers)
    }
}
