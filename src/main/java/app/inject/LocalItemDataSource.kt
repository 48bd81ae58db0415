package app.inject

import app.common.IdentifiedItem
import app.data.db.ItemRecord
import common.DaoHolder
import kotlinx.coroutines.flow.Flow

/** The Room side of an [ItemRepository]: its DAO and the mapping between items and rows. */
interface LocalItemDataSource {
    val dao: DaoHolder<*>
    fun toRecords(items: List<IdentifiedItem>): Array<out ItemRecord>
    suspend fun insert(vararg records: ItemRecord): Array<Long>
    suspend fun update(vararg records: ItemRecord)
    suspend fun delete(vararg ids: Long)
    suspend fun fetchItems(vararg ids: Long): List<IdentifiedItem>
    fun observeAll(): Flow<List<IdentifiedItem>>
}
