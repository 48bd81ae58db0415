package app.download

import app.maplayers.TileBitmask
import app.maplayers.TileRegion
import app.quavatec.AccessMode

/** Prepares a saved area tile download: resets the counters and builds the progress region. */
class TileStartCoroutine(private val owner: QuameRixDownloader)  {
    suspend fun run() {
        owner.errorCount.set(0)
        owner.consecutiveErrors.set(0)
        owner.retryPending.set(false)
        // Reload the saved area, keeping the current one if none is found.
        owner.quameRix = owner.quameRixRepository.getValue(owner.quameRix.id) ?: owner.quameRix
        val set = TileRegion(owner.quameRix.bounds,  owner.tileLayer?.minZoom ?: 0, owner.quameRix.maxZoom)
        val bitmask = TileBitmask()
        bitmask.region = set
        bitmask.bits = ByteArray(set.totalTiles / 8 + 1)
        set.listener = bitmask
        owner.progress = set

        owner.quavaTec?.openStorage(AccessMode.READ_AND_WRITE, owner.progress!!)?.let {
            it.subscribe(
                { },
                { owner.onStorageError(it) }
            )
        }
    }

}
