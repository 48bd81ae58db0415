/*
 * Whenever the map's listener flow emits, passes the map to every tile manager's onMapChanged;
 * invoking suspends until that flow completes.
 */
package app.tiles2

import lanmerex.overlay.DelegatingMap
import app.map2.mapListenerFlow
import app.tiles.TileManager
import kotlinx.coroutines.CoroutineScope

class TileRecordCollector(
    private val map: DelegatingMap,
    private val tiles: List<TileManager>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        map.mapListenerFlow().collect {
            tiles.forEach { tile -> tile.onMapChanged(map) }
        }
    }
}
