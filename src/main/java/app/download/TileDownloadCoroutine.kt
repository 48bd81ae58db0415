/*
 * Suspends until it takes one permit from the given semaphore; the permit stays held after it
 * returns.
 */
package app.download

import kotlinx.coroutines.sync.Semaphore

class TileDownloadCoroutine(private val loader: Semaphore) {
    suspend operator fun invoke() {
        this.loader.acquire()
    }
}
