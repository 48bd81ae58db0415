package common

import app.data.db.ItemRecord
import kotlinx.coroutines.flow.Flow

/** The queries every item DAO has (place, track, item_group, user, saved_area); the `*DaoImpl` classes implement them. */
interface DaoHolder<R : ItemRecord> {
    fun observeAll(): Flow<Array<R>>
    fun observeByIds(vararg ids: Long): Flow<Array<R>>
    suspend fun findAll(): Array<R>
    suspend fun findByIds(ids: LongArray): Array<R>
    suspend fun count(): Int
    suspend fun insert(vararg records: ItemRecord): Array<Long>
    suspend fun update(vararg records: ItemRecord)
    suspend fun deleteByIds(ids: LongArray)
}
