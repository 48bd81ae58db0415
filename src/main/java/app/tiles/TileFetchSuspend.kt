/*
 * Resolves the tile at x, y and zoom through the provider, skipping any bounds check.
 */
package app.tiles

import app.maplayers.LayerKey

class TileFetchSuspend(
    private val repository: TileProvider,
    private val x: Int, private val y: Int, private val zoom: Int
) {
    suspend operator fun invoke(): Any? {
        return repository.resolveTile(LayerKey(x, y, zoom))
    }
}
