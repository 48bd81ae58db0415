/*
 * Runs inside dbHelper.withTransaction to write one tile row. Before writing, it records in
 * tileSize how large the stored tile was, so that TilePutWithRetry can work out the change to the
 * stats.
 */
package app.tilecache

import android.database.sqlite.SQLiteDoneException
import app.maplayers.LayerKey
import app.maplayers.TileKey
import app.maplayers.key

/**
 * Transaction to write tile. The size of the tile stored before the write is kept in [tileSize].
 */
internal class TileWriteTransaction(
    private val cache: TileCache,
    private val tileState: TileKey,
    private val tileKey: LayerKey,
    private val data: ByteArray,
) : (TileDatabaseHelper) -> Boolean
{
    var tileSize = 0L
        private set

    override fun invoke(dbHelper: TileDatabaseHelper): Boolean {
        // Read before the insert, so it reflects the old row rather than the one being written.
        tileSize = this.tileSize(dbHelper)
        var success = false
        val tileSet = tileState.key.id
        val version = tileState.revision
        val timestamp = cache.clock.millis()

        dbHelper.writableDatabase
            .compileStatement(TileDatabaseHelper.INSERT_TILE_SQL)
            .use { insertStatement ->
                insertStatement.bindLong(1, tileSet.toLong())
                insertStatement.bindLong(2, version)
                insertStatement.bindLong(3, tileKey.index())
                insertStatement.bindLong(4, tileKey.zoom.toLong())
                insertStatement.bindLong(5, tileKey.x.toLong())
                insertStatement.bindLong(6, tileKey.y.toLong())
                insertStatement.bindLong(7, timestamp)
                insertStatement.bindLong(8, timestamp)
                insertStatement.bindBlob(9, data)

                // Success means exactly one row was affected. Any other count returns false, and
                // the caller logs the failure.
                success = (insertStatement.executeUpdateDelete() == 1)
            }

        return success
    }

    private fun tileSize(dbHelper: TileDatabaseHelper): Long {
        val tileSet = tileState.key.id
        var size = 0L
        dbHelper.readableDatabase
            .also { db ->
                db.compileStatement(TileDatabaseHelper.TILE_SIZE_SQL)
                    .use { statement ->
                        statement.bindLong(1, tileSet.toLong())
                        // The lookup binds only the tile set id and the tile index, without the
                        // revision.
                        statement.bindLong(2, tileKey.index())

                        try {
                            // simpleQueryForLong throws SQLiteDoneException when no row matches,
                            // and catching it leaves a missing tile read as size 0.
                            size = statement.simpleQueryForLong()
                        } catch (e: SQLiteDoneException) {
                            // No stored tile yet, the size stays 0
                        }
                    }
            }

        return size
    }
}
