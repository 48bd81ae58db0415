/*
 * Registers every locally stored area and deletes orphan storages, then launches two collectors in
 * the given scope.
 */
package app.storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RefreshStorageSuspend(private val manager: QuavaTecManager) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val areas = manager.quameRixRepository.localDataSource.getAll()
        manager.addStorages(areas)
        manager.deleteOrphanStorages(areas)
        // Each launch returns at once, so invoke finishes without waiting for either collector.
        scope.launch {
            ObserveStorageSuspend(manager).invoke(this)
        }
        scope.launch {
            WatchHeartRateSuspend(manager).invoke(this)
        }
    }
}
