/*
 * Runs a worker loop that takes coordinates from the TileManager queue one at a time. For each one
 * it launches a child coroutine that refreshes the tile cache on the proxy's IO dispatcher.
 * activeJobs, guarded by the manager's mutex, allows at most one job per coordinate across
 * workers. The worker waits for its job before taking the next coordinate and removes the entry
 * afterwards.
 */
package app.tiles

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class TileJobCoroutine(
    private val manager: TileManager,
    private val force: Boolean,
) {
    /**
     * As an extension on CoroutineScope, launch creates children of the caller's scope, so
     * cancelling that scope also cancels running refreshes.
     */
    suspend fun CoroutineScope.execute() {
        while (true) {
            // take the next coordinate; stop when none is left
            var coordinate =
                manager.processQueue(force) ?: break
            var job: Job? = null

            try {
                manager.mutex.withLock {
                    // If another worker already owns this coordinate, job stays null, so nothing
                    // is joined or removed and the loop moves on.
                    if (manager.activeJobs[coordinate] == null) {
                        job = launch {
                            withContext(manager.tileProxy.ioDispatcher) {
                                refreshTileCache(manager.tileProxy, coordinate)
                            }
                        }

                        manager.activeJobs[coordinate] = job!!
                    }
                }

                // Waiting here limits each worker to one refresh at a time.
                job?.join()
            } catch (e: CancellationException) {
                // If the enclosing coroutine was cancelled, this rethrows and ends the loop;
                // otherwise the worker continues with the next coordinate.
                coroutineContext.ensureActive()
            } finally {
                // Only the worker that launched the job removes its entry, so another worker's
                // entry is never dropped.
                if (job != null) {
                    manager.mutex.withLock {
                        manager.activeJobs.remove(coordinate)
                    }
                }
            }
        }
    }
}
