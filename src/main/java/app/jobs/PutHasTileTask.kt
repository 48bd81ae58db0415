package app.jobs

import app.maplayers.LayerKey
import app.quavatec.AccessMode
import app.quavatec.SqliteQuavaTec
import java.util.concurrent.Callable

/**
 * Storage jobs: 5 opens the storage's database for [accessMode] (creating its tables),
 * 6 tells whether the storage holds [tileId].
 */
class PutHasTileTask private constructor(
    private val storage: SqliteQuavaTec,
    private val kind: Int,
    private val accessMode: AccessMode?,
    private val tileId: LayerKey?,
) : Callable<Any> {
    constructor(accessMode: AccessMode, kind: Int, storage: SqliteQuavaTec) : this(storage, kind, accessMode, null)
    constructor(storage: SqliteQuavaTec, kind: Int, tileId: LayerKey) : this(storage, kind, null, tileId)

    override fun call(): Any = when (kind) {
        5 -> if (accessMode == AccessMode.READ_ONLY) storage.dbHelper.readableDatabase else storage.dbHelper.writableDatabase
        else -> storage.dbHelper.tileExists(tileId!!)
    }
}
