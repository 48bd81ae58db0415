/*
 * Walks a tile region zoom level by zoom level, row by row, starting a download for each tile not
 * already stored. The zoom level, the cancel flag and the last progress time sit in shared Ref
 * holders, so callers see where the walk stopped. Each download first takes a downloadSlots
 * permit, which caps how many run at once.
 */
package app.download

import android.os.SystemClock
import app.maplayers.TileBitmask
import app.maplayers.TileIndex
import app.maplayers.TileRegion
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeout

class TileDownloadLoop(
    private val index: Ref.IntRef,
    private val tileMatrix: TileRegion,
    private val cancelled: Ref.BooleanRef,
    private val downloader: QuameRixDownloader,
    private val tileBitmask: TileBitmask?,
    private val throttle: Ref.LongRef,
    private val downloadSlots: Semaphore,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        while (index.element <= tileMatrix.maxZoom && !cancelled.element && scope.isActive) {
            // A zoom level missing from tiles ends the whole walk, not just that level.
            val tiles = tileMatrix.tiles[index.element] ?: break
            for (ty in tiles.minY..tiles.maxY) {
                if (cancelled.element || !scope.isActive) break
                for (tx in tiles.minX..tiles.maxX) {
                    if (cancelled.element || !scope.isActive) break
                    val tile = TileIndex(tx, ty, index.element)
                    val layer = downloader.tileLayer
                    val exist = if (tileBitmask != null) {
                        // One bit per tile of the region
                        val bit = (tileBitmask.region as TileRegion).bitIndex(index.element, tx, ty)
                        // Bit b sits in byte b / 8 at position b % 8; for b = 13 that is bit 5 of
                        // byte 1.
                        bit != null && ((tileBitmask.bits as ByteArray)[bit / 8].toInt() shr (bit % 8) and 1) == 1
                    } else {
                        // With no bitmask, storage is asked instead; no storage counts as missing.
                        downloader.quavaTec?.hasTile(layer.id, tile) ?: false
                    }
                    if (!exist) {
                        var ex: Exception? = null
                        try {
                            // Waiting over 61 seconds for a slot throws, which is counted below as
                            // an error; the permit is passed to the download, not released here.
                            withTimeout(61.seconds) { downloadSlots.acquire() }
                            scope.launch { downloader.downloadTile(tile, downloadSlots) }
                        } catch (e: Exception) {
                            ex = e
                        }
                        if (ex != null) {
                            timber.log.Timber.e("Error on downloading tile: %s", ex.message)
                            downloader.errorCount.incrementAndGet()
                            val nerr = downloader.consecutiveErrors.incrementAndGet()
                            if (nerr > downloader.maxConsecutiveErrors) {
                                downloader.setState(DownloadState.STOPPING)
                            }
                        }
                        // Setting cancelled lets the row and zoom loops exit too, since break
                        // leaves only the column loop.
                        if (downloader.getState() == DownloadState.STOPPING) {
                            cancelled.element = true
                            downloader.retryPending.set(true)
                            break
                        }
                        val now = SystemClock.elapsedRealtime()
                        // Progress messages go out at most every 100 ms: with throttle 1000, now
                        // 1050 sends nothing, now 1101 sends and stores 1101.
                        if (now - throttle.element > 100) {
                            throttle.element = now
                            downloader.handler.obtainMessage(1).sendToTarget()
                        }
                    }
                }
            }
            index.element++
        }
    }
}
