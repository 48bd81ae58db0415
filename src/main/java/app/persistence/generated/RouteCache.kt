package app.persistence.generated

import app.positions.RemoteUser
import javax.inject.Inject
import persistence.AreaRepositoryBase

/** The Room side of the contacts' repository: the `user` table through [UserDao], mapped by [RouteStorage]. */
class RouteCache @Inject constructor(override val dao: UserDao, mapper: RouteStorage) :
    AreaRepositoryBase<RemoteUser, UserEntity>(dao, mapper) {

    /** The contact whose server-side user id is [userId], if any. */
    suspend fun loadUser(userId: String?): RemoteUser? =
        userId?.let { dao.findUserByUserId(it) }?.let { mapper.toDomain(listOf(it)).single() }

    /** The contacts whose pairing request waits for the other side's response. */
    suspend fun loadPairingUser(): List<RemoteUser> = mapper.toDomain(dao.findUsersByPairingState().toList())

    suspend fun getByUserId(userId: String): RemoteUser? = loadUser(userId)

    suspend fun getRemoteUsersWaitingForResponse(): List<RemoteUser> = loadPairingUser()
}
