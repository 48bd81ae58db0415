/*
 * Suspends while collecting the repository's item updates, handing each one to a kind-0
 * MapStateCollector.
 */
package app.storage

import kotlinx.coroutines.CoroutineScope

internal class ObserveStorageSuspend(private val manager: QuavaTecManager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        manager.quameRixRepository.items
            .collect(MapStateCollector(manager, 0))
    }
}
