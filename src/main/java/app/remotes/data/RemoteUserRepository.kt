
package app.remotes.data

import app.inject.ItemRepository
import app.persistence.generated.RouteCache
import app.positions.ItemKind
import app.positions.RemoteUser
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The location-sharing contacts (Room `user` table), with the change flows of [ItemRepository]. */
open class RemoteUserRepository @Inject constructor(appScope: CoroutineScope, val localSource: RouteCache) :
    ItemRepository(appScope, localSource) {

    suspend fun findUser(id: Long): RemoteUser? = fetchItem(id) as RemoteUser?

    suspend fun getRemoteUser(id: Long): RemoteUser? = findUser(id)

    suspend fun getByIds(vararg ids: Long): List<RemoteUser> =
        localSource.fetchItems(*ids)

    /** User ids of the contacts that are paired and have sharing enabled. */
    fun enabledPeerIds(): Flow<List<String>> =
        localSource.dao.observeUserSummaries().map { users ->
            users.filter { it.enabled && ItemKind.fromCode(it.pairingState) == ItemKind.PAIRED }.map { it.userId }
        }

    /** Replaces the contact [id] with what [transform] makes of it and stores the result. */
    @JvmName("updateRemoteUser")
    suspend fun updateItem(id: Long, transform: RemoteUser.() -> RemoteUser): RemoteUser? {
        val updated = findUser(id)?.transform() ?: return null
        emitUpdatedItem(updated)
        return updated
    }

    /** Stores a new contact or the changes of an existing one. */
    suspend fun save(remoteUser: RemoteUser) {
        if (remoteUser.isUnset()) emitCreatedItem(remoteUser) else emitUpdatedItem(remoteUser)
    }
}
