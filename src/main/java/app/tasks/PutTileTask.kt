package app.tasks

import app.maplayers.LayerKey
import app.quavatec.SqliteQuavaTec
import com.google.android.gms.maps.model.Tile
import java.util.concurrent.Callable

/** Writes a tile into the storage on its executor. */
class PutTileTask(
    private val storage: SqliteQuavaTec,
    private val tile: Tile,
    private val tileId: LayerKey,
    private val kind: Int,
) : Callable<Any> {
    override fun call(): Any = storage.putTileInternal(tile, tileId)
}
