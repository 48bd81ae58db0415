/*
 * Limits a tile write to 10 seconds and turns the timeout, or any other exception, into a failed
 * Result; the same cache is passed as both outerContext and cache.
 */
package app.tilecache

import app.maplayers.LayerKey
import app.maplayers.TileKey
import com.google.android.gms.maps.model.Tile
import kotlinx.coroutines.withTimeout

internal class TimeoutPutTile(
    private val cache: TileCache,
    private val tile: Tile,
    private val tileState: TileKey,
    private val tileKey: LayerKey,
)
{
    suspend operator fun invoke(): Result<Boolean> =
        runCatching {
            withTimeout(10_000) {
                TilePutWithRetry(
                    outerContext = cache,
                    tile = tile,
                    cache = cache,
                    tileState = tileState,
                    tileKey = tileKey,
                ).invoke()
            }
        }
}
