/*
 * Wraps a single tileProxy.loadTile call for one tileId in a lazily started Deferred that all load
 * callers share and await. peekResult reports the outcome only after some load has finished. The
 * last caller to leave load cancels the job if cancelled is set.
 */
package app.tiles

import app.maplayers.LayerKey
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class TileLoader(
    private val scope: CoroutineScope,
    val tileProxy: TileProvider,
    private val tileId: LayerKey,
    private val prefetch: Boolean
) : TileRequest {
    private val loadJob: Deferred<FetchResult> by lazy {
        scope.async(start = CoroutineStart.LAZY) { tileProxy.loadTile(tileId, prefetch) }
    }
    @Volatile
    private var cancelled: Boolean = false
    @Volatile
    private var started: Boolean = false
    private val activeCount = AtomicInteger(0)
    override val isActive: Boolean
        get() = !cancelled

    override fun peekResult(): FetchResult? {
        // started is set only after await returns, so getCompleted is never reached for an
        // unfinished job.
        if (!started) return null
        return try {
            loadJob.getCompleted()
        } catch (ex: CancellationException) {
            FetchResult.Cancelled
        }
    }

    /**
     * Optionally emits tileId on tileProxy.events before awaiting. activeCount counts the callers
     * still inside, so the shared job is cancelled only when none remain.
     */
    override suspend fun load(emitEvent: Boolean): FetchResult {
        peekResult()?.let { return it }

        try {
            activeCount.incrementAndGet()
            if (emitEvent) {
                tileProxy.events.emit(tileId)
            }
            return loadJob.await().also { started = true }
        } finally {
            val remaining = activeCount.decrementAndGet()
            if (remaining == 0 && cancelled) {
                loadJob.cancel()
            }
        }
    }
}
