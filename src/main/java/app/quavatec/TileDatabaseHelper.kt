/*
 * Creates and queries the SQLite schema of a tile database: a metadata table and a tiles table
 * looked up by tile_number, with an index on zoom_level. Each tile operation binds tileId.key() as
 * the lookup key. The database is opened through readableDatabase or writableDatabase. A change of
 * schema version discards all data by dropping and recreating both tables.
 */
package app.quavatec

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDoneException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import app.maplayers.LayerKey
import java.io.FileInputStream
import java.io.IOException

class TileDatabaseHelper(
    context: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        createTable(db, "metadata", LayerMetadata.columns)
        createTable(db, "tiles", TileTable.columns)
        db.execSQL("CREATE INDEX zoom_level_idx ON tiles(zoom_level)")
    }

    fun createTable(database: SQLiteDatabase, tableName: String?, columns: Array<String>) {
        // Table and column definitions are joined into the SQL text directly rather than bound, so
        // each must be a valid SQL fragment. For example, columns a and b give CREATE TABLE t ( a,
        // b ).
        val sql = "CREATE TABLE $tableName ( " + TextUtils.join(", ", columns) + " )"
        database.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS metadata")
        db.execSQL("DROP TABLE IF EXISTS tiles")
        onCreate(db)
    }

    fun writeTile(tileId: LayerKey, data: ByteArray): Boolean {
        val database = writableDatabase
        try {
            val statement = database.compileStatement(
                "REPLACE INTO tiles (tile_number, zoom_level, tile_column, tile_row, tile_data) VALUES (?, ?, ?, ?, ?)"
            )
            // use closes the statement even when binding or execution throws. SQLite errors give
            // false instead of propagating.
            return statement.use {
                statement.bindLong(1, tileId.key())
                statement.bindLong(2, tileId.zoom.toLong())
                statement.bindLong(3, tileId.column.toLong())
                statement.bindLong(4, tileId.row.toLong())
                statement.bindBlob(5, data)
                // Success requires exactly one changed row.
                statement.executeUpdateDelete() == 1
            }
        } catch (e: SQLiteException) {
            return false
        }
    }

    /**
     * Returns null when no row matches. The empty-cursor case throws SQLiteDoneException so that
     * it shares the not-found catch. Other SQLite errors propagate, and SqliteQuavaTec catches
     * them with runCatching or through ExecutionException.
     */
    fun readTileData(tileId: LayerKey): ByteArray? {
        val database = this.readableDatabase
        try {
            // a cursor rather than a blob file descriptor, which the Robolectric host's SQLite lacks
            return database.rawQuery(
                "SELECT tile_data FROM tiles WHERE tile_number = ?", arrayOf(tileId.key().toString())
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getBlob(0) else throw SQLiteDoneException()
            }
        } catch (e: SQLiteDoneException) {
            // row not found
            return null
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * COUNT(*) always yields one row, so the result is simply whether the count is positive.
     */
    fun tileExists(tileId: LayerKey): Boolean {
        val database = readableDatabase
        try {
            val statement = database.compileStatement(
                "SELECT COUNT(*) FROM tiles WHERE tile_number = ?"
            )
            return statement.use {
                statement.bindLong(1, tileId.key())
                statement.simpleQueryForLong() > 0
            }
        } catch (e: SQLiteDoneException) {
            return false
        }
    }

}
