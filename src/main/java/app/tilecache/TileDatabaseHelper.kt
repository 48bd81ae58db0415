package app.tilecache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import app.maplayers.TileSetId
import app.maptiles.TileSetRegistry

/** The SQLite database of a tile cache: table `tiles` ([TileTable]) and `metadata` ([MetadataTable]). */
class TileDatabaseHelper(
    context: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE metadata ( " + TextUtils.join(", ", MetadataTable.COLUMNS) + " )")
        db.execSQL("CREATE TABLE tiles ( " + TextUtils.join(", ", TileTable.COLUMNS) + " )")
        db.execSQL("CREATE INDEX accessed_timestamp_idx ON tiles(accessed_timestamp)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS metadata")
        db.execSQL("DROP TABLE IF EXISTS tiles")
        onCreate(db)
    }

    /** Runs [transaction] inside one database transaction. */
    fun <T> withTransaction(transaction: (TileDatabaseHelper) -> T): T {
        val db = writableDatabase
        db.beginTransaction()
        try {
            val result = transaction(this)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Deletes the tiles last used before [timestamp]. */
    fun deleteExpiredTiles(timestamp: Long): Int =
        writableDatabase.compileStatement(DELETE_EXPIRED_SQL).use {
            it.bindLong(1, timestamp)
            it.executeUpdateDelete()
        }

    /** Deletes the tiles of older revisions than the tile sets the registry holds now. */
    fun deleteStaleTiles(tileSetRegistry: TileSetRegistry) {
        val ids = readableDatabase.rawQuery(TILE_SET_IDS_SQL, null).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getInt(0)) }
        }
        for (id in ids) {
            val tileSet = TileSetId.entries.find { it.id == id } ?: continue
            val revision = tileSetRegistry.getTileSet(tileSet).revision
            if (revision > 1) {
                writableDatabase.compileStatement(DELETE_OLD_VERSION_SQL).use {
                    it.bindLong(1, id.toLong())
                    it.bindLong(2, revision)
                    it.executeUpdateDelete()
                }
            }
        }
    }

    companion object {
        const val INSERT_TILE_SQL =
            "REPLACE INTO tiles (tile_set_id, tile_set_version, tile_number, zoom_level, tile_column, tile_row, " +
                "created_timestamp, accessed_timestamp, tile_data) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"
        const val TILE_SIZE_SQL = "SELECT length(tile_data) FROM tiles WHERE tile_set_id = ? AND tile_number = ?"
        const val READ_TILE_SQL =
            "SELECT tile_data FROM tiles WHERE tile_set_id = ? AND tile_number = ? AND tile_set_version = ?"
        const val TOUCH_TILE_SQL = "UPDATE tiles SET accessed_timestamp = ? WHERE tile_set_id = ? AND tile_number = ?"
        const val HAS_TILE_SQL =
            "SELECT COUNT(*) FROM tiles WHERE tile_set_id = ? AND tile_number = ? AND tile_set_version = ?"
        const val COUNT_ALL_TILES_SQL = "SELECT COUNT(*) FROM tiles"
        const val TOTAL_SIZE_SQL = "SELECT IFNULL(SUM(length(tile_data)), 0) FROM tiles"
        const val DELETE_EXPIRED_SQL = "DELETE FROM tiles WHERE accessed_timestamp < ?"
        const val TILE_SET_IDS_SQL = "SELECT DISTINCT tile_set_id FROM tiles"
        const val DELETE_OLD_VERSION_SQL = "DELETE FROM tiles WHERE tile_set_id = ? AND tile_set_version < ?"
    }
}
