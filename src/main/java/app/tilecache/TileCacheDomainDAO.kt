package app.tilecache

import android.database.sqlite.SQLiteDatabase

/** Queries over the whole tile cache database. */
internal object TileCacheDomainDAO {
    fun tileCount(db: SQLiteDatabase): Long =
        db.compileStatement(TileDatabaseHelper.COUNT_ALL_TILES_SQL).use { it.simpleQueryForLong() }

    fun totalSize(db: SQLiteDatabase): Long =
        db.compileStatement(TileDatabaseHelper.TOTAL_SIZE_SQL).use { it.simpleQueryForLong() }
}
