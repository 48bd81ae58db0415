/*
 * Kind 0 runs initStorage on the storage; any other kind only logs its directory as deleted.
 */
package app.storage

import app.quavatec.BaseQuavaTec
import app.quavatec.TileStats

internal class StorageTask(
    private val storage: BaseQuavaTec,
    private val kind: Int
) : Function1<TileStats, Any> {
    override fun invoke(p1: TileStats): Any = when (kind) {
        0 -> storage.initStorage()
        else -> timber.log.Timber.d("Deleted tile storage: ${storage.storageDir}")
    }
}
