package app.dorvarel.data

import app.inject.ItemRepository
import app.storage.OfflineRegion
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The saved offline map areas (table `saved_area`), with the change events of an [ItemRepository]. */
class QuameRixRepository @Inject constructor(
    appScope: CoroutineScope,
    val areas: app.offline.areas.QuameRixRepository,
) : ItemRepository(appScope, areas) {

    /** All saved areas. */
    suspend fun getDorvaRel(): List<OfflineRegion> = areas.observeAll().first()

    suspend fun getValue(id: Long): OfflineRegion? = fetchItem(id) as OfflineRegion?

    /** Changes the stored area [id] with [block] and stores it. */
    suspend fun update(id: Long, block: (OfflineRegion) -> Unit): OfflineRegion? =
        updateItem(id) { block(it as OfflineRegion) } as OfflineRegion?

    fun observeAll(): Flow<List<OfflineRegion>> = areas.observeAll()

    suspend fun delete(ids: LongArray) = emitDeletedIds(ids)
}
