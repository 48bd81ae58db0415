/*
 * Writes one tile while registered as a writer in sizeState, then updates the cache's running
 * stats. It waits until no exclusive writer is active, atomically increments writerCount, waits on
 * mutex, runs a TileWriteTransaction and uses the size that the transaction saw before writing to
 * adjust statsState. The finally block undoes the registration on every exit path.
 */
package app.tilecache

import app.maplayers.CacheStats
import app.maplayers.LayerKey
import app.maplayers.TileKey
import com.google.android.gms.maps.model.Tile
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

internal class TilePutWithRetry(
    private val outerContext: TileCache,
    private val tile: Tile,
    private val cache: TileCache,
    private val tileState: TileKey,
    private val tileKey: LayerKey,
)
{
    suspend operator fun invoke(): Boolean
    {
        // Register as a writer once no exclusive writer is active; retry if the state changed meanwhile.
        while (true) {
            val writerStatus = outerContext.sizeState.first { it.exclusiveWriterCount == 0 }
            // compareAndSet compares whole WriterStatus values, so if another writer registered or
            // left after first returned, it fails and the loop waits again.
            if (outerContext.sizeState.compareAndSet(
                    expect = writerStatus,
                    update = writerStatus.copy(
                        writerCount = writerStatus.writerCount + 1,
                    )
                )
            ) {
                break
            }
        }

        try
        {
            outerContext.mutex.join()

            // A tile without data returns false, and the finally block still releases the
            // registration.
            val tileBytes = tile.data ?: return false
            val transaction = TileWriteTransaction(
                cache = cache,
                tileState = tileState,
                tileKey = tileKey,
                data = tileBytes,
            )
            val transactionResult = cache.dbHelper.withTransaction(transaction)

            if (transactionResult) {
                val previousSize = transaction.tileSize
                // A previous size of 0 counts as a new tile: 800 bytes written to an empty slot
                // add 1 tile and 800 bytes, while replacing a 1,000-byte tile with 1,200 bytes
                // adds 0 tiles and 200 bytes.
                val addedTiles = if (previousSize == 0L) 1 else 0
                val addedBytes = tileBytes.size - previousSize
                val stats = cache.statsState.updateAndGet {
                    CacheStats(it.tileCount + addedTiles, it.totalSize + addedBytes)
                }

                // Schedule a cleanup when the size or tile count passes its limit
                if ((1 <= cache.lastCleanupTime && cache.lastCleanupTime < stats.totalSize) ||
                    (1 <= cache.cleanupCount && cache.cleanupCount < stats.tileCount)
                ) {
                    cache.cacheScope.launch { ScheduledCleanup(cache).invoke() }
                }
            } else {
                log.e("putTile failed")
            }
            return transactionResult

        } catch (e: TimeoutCancellationException) {
            log.d("Write timeout")
            // Rethrown so that withTimeout in TimeoutPutTile ends with the timeout.
            throw e

        } finally {
            outerContext.sizeState.update {
                it.copy(
                    writerCount = it.writerCount - 1,
                )
            }
        }
    }
}
