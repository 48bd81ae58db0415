/*
 * When invoked, asks the single tile source to schedule an update with a null argument.
 */
package app.tiles2

import app.tiles.TileManager
import kotlinx.coroutines.CoroutineScope

class TileLayerRefresher(
    private val tileSource: TileManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        tileSource.scheduleUpdate(null)
    }
}
