/*
 * Downloads one tile within 60 seconds, then records the outcome on the downloader's shared
 * counters and releases one semaphore permit in finally, even on timeout or error. finish resets
 * the consecutive-error count on Success and otherwise counts an error.
 */
package app.download

import app.maplayers.LayerKey
import app.maplayers.Success
import app.maplayers.TileResult
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeout

class TileDownloadRetryCoroutine(
    private val downloader: QuameRixDownloader,
    private val callback: Semaphore,
    private val tileRequest: LayerKey,
) {
    suspend operator fun invoke() {
        var tileResult: TileResult? = null
        try {
            withTimeout(timeMillis = 60000L) {
                tileResult = downloader.downloadTile(tileLayer = downloader.tileLayer, tileRequest = tileRequest)
            }
        } catch (ex: Exception) {
            timber.log.Timber.e("Error on downloading tile: %s", ex.message)
        } finally {
            this.finish(result = tileResult)
            this.callback.release()
        }
    }

    private fun finish(result: TileResult?) {
        if (result is Success) {
            this.downloader.consecutiveErrors.set(0)
        } else {
            this.downloader.errorCount.incrementAndGet()
            val noTile: TileResult = NoTile.INSTANCE
            // NoTile adds to errorCount but, because && short-circuits, never touches the
            // consecutive count. If the limit is 3, the fourth other failure in a row sets
            // STOPPING.
            if (result != noTile && this.downloader.consecutiveErrors.incrementAndGet() > this.downloader.maxConsecutiveErrors) {
                this.downloader.setState(DownloadState.STOPPING)
            }
        }
    }
}
