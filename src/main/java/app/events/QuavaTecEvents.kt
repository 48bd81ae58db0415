package app.events

import android.database.sqlite.SQLiteDatabase
import app.quavatec.SqliteQuavaTec
import app.quavatec.TileStats
import app.quavatec.TileStatusTask
import app.tiles.StorageListener
import io.reactivex.Observable

/** The opened database of [storage]: drops the tiles outside the area's zooms, then counts what it holds. */
class QuavaTecEvents(
    private val storage: SqliteQuavaTec,
    private val kind: Int,
    private val region: StorageListener?,
) : (Any) -> Any {
    override fun invoke(database: Any): Any {
        database as SQLiteDatabase
        val region = region ?: return Observable.fromCallable { TileStats(storage.stats) }
        return Observable.fromCallable {
            storage.setStats(TileStatusTask(storage, database, region, 1).call() as TileStats)
            TileStatusTask(storage, database, region, 0).call()
        }
    }
}
