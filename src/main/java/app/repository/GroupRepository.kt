package app.repository

import app.data.db.PlaceRepositoryImpl
import app.inject.ItemRepository
import item.Group
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/** The groups of places and tracks, saved through the `item_group` table ([placeRepository] is their local source). */
class GroupRepository @Inject constructor(appScope: CoroutineScope, val placeRepository: PlaceRepositoryImpl) :
    ItemRepository(appScope, placeRepository) {

    /** Saves a new [group]; it gets its id. */
    suspend fun createGroup(group: Group): Group = emitCreatedItem(group) as Group

    suspend fun getGroup(id: Long): Group? = fetchItem(id) as Group?

    suspend fun findGroup(id: Long): Group? = getGroup(id)

    /** The groups' local source, under the names the edit screens' view models use. */
    val localSource: PlaceRepositoryImpl get() = placeRepository

    val groupSource: PlaceRepositoryImpl get() = placeRepository
}
