package app.persistence.generated

import common.DaoHolder
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `user` table (location-sharing contacts); implemented by [UserDaoImpl]. */
abstract class UserDao : DaoHolder<UserEntity> {
    abstract suspend fun findUserByUserId(userId: String): UserEntity?
    abstract suspend fun findUsersByPairingState(): Array<UserEntity>
    abstract fun observeUserSummaries(): Flow<List<UserSummary>>
}

/** The sharing state of one contact: `SELECT _id, user_id, enabled, record_track, pairing_state FROM user`. */
data class UserSummary(val id: Long, val userId: String, val enabled: Boolean, val recordTrack: Boolean, val pairingState: Int)
