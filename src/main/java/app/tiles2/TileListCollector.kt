/*
 * Each time the map's initial-setup flow emits, every tile manager schedules an update; invoking
 * suspends until that flow completes.
 */
package app.tiles2

import lanmerex.overlay.DelegatingMap
import app.map2.initialSetupFlow
import app.tiles.TileManager
import kotlinx.coroutines.CoroutineScope

class TileListCollector(
    private val map: DelegatingMap,
    private val tiles: List<TileManager>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        map.initialSetupFlow().collect {
            tiles.forEach { tile -> tile.scheduleUpdate(null) }
        }
    }
}
