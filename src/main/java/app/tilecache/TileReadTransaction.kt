package app.tilecache

import app.maplayers.LayerKey
import app.maplayers.TileKey
import app.maplayers.key
import com.google.android.gms.maps.model.Tile

/** Transaction to read a tile of the current revision and mark it used; null when the cache has none. */
internal class TileReadTransaction(
    private val cache: TileCache,
    private val tileState: TileKey,
    private val tileKey: LayerKey,
) : (TileDatabaseHelper) -> Tile? {
    override fun invoke(dbHelper: TileDatabaseHelper): Tile? {
        val tileSet = tileState.key.id.toLong()
        val data = dbHelper.readableDatabase.rawQuery(
            TileDatabaseHelper.READ_TILE_SQL,
            arrayOf(tileSet.toString(), tileKey.index().toString(), tileState.revision.toString())
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getBlob(0) else null } ?: return null
        dbHelper.writableDatabase.compileStatement(TileDatabaseHelper.TOUCH_TILE_SQL).use {
            it.bindLong(1, cache.clock.millis())
            it.bindLong(2, tileSet)
            it.bindLong(3, tileKey.index())
            it.executeUpdateDelete()
        }
        return Tile(tileState.tileSize, tileState.tileSize, data)
    }
}
