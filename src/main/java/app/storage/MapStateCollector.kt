/*
 * Handles each value from a flow on behalf of a QuavaTecManager, and kind decides how the value is
 * read. Kind 0 casts it to a ModelUpdate: created OfflineRegion items are added as storages, and
 * deleted ids are closed. Any other kind casts it to a Boolean: true initializes memory-card
 * areas, and false releases outside storages.
 */
package app.storage

import app.inject.ItemsCreated
import app.inject.ItemsDeleted
import app.inject.ModelUpdate
import kotlinx.coroutines.flow.FlowCollector

internal class MapStateCollector(
    private val owner: QuavaTecManager,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A value that is not a ModelUpdate throws ClassCastException; updates other than
                // created or deleted are ignored.
                when (val update = value as ModelUpdate) {
                    is ItemsCreated -> owner.addStorages(update.items.filterIsInstance<OfflineRegion>())
                    is ItemsDeleted -> owner.closeStorages(update.ids)
                    else -> Unit
                }
            }

            else -> {
                val isExternalStorage = value as Boolean
                if (isExternalStorage) {
                    owner.initializeMemoryCardAreas()
                } else {
                    timber.log.Timber.d("Uninitializing memory card saved areas")
                    // The map's lock is held for the whole scan; matching entries are released but
                    // stay in the map.
                    synchronized(owner.quavaTecMap) {
                        for (area in owner.quavaTecMap.keys) {
                            if (area.isStorageOutside(owner.externalStorageHelper)) {
                                owner.quavaTecMap[area]?.release()
                            }
                        }
                    }
                    timber.log.Timber.d("Finished uninitializing memory card saved areas")
                }
            }
        }
    }
}
