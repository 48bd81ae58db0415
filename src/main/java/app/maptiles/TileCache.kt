package app.maptiles

import app.maplayers.CacheStats
import app.maplayers.LayerKey
import app.maplayers.TileKey
import com.google.android.gms.maps.model.Tile

/** A store of map tiles by tile set and tile address (the SQLite tile caches). */
interface TileCache {
    suspend fun getTileCount(): Result<Long>

    suspend fun readTile(tileState: TileKey, tileKey: LayerKey): Result<Tile?>

    suspend fun hasTile(tileState: TileKey, tileKey: LayerKey): Result<Boolean>

    suspend fun getStats(): Result<CacheStats>

    suspend fun putTile(tileState: TileKey, tileKey: LayerKey, tile: Tile): Result<Boolean>
}

/** The name the tile cache module gives the same store. */
typealias TileSource = TileCache
