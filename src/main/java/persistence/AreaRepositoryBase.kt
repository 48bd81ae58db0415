package persistence

import app.common.IdentifiedItem
import app.data.db.ItemRecord
import app.inject.LocalItemDataSource
import common.DaoHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** [LocalItemDataSource] over a Room [DaoHolder] and the [AreaMapper] of its entity. */
abstract class AreaRepositoryBase<T : IdentifiedItem, R : ItemRecord>(
    open override val dao: DaoHolder<R>,
    val mapper: AreaMapper<T, R>,
) : LocalItemDataSource {

    @Suppress("UNCHECKED_CAST")
    override fun toRecords(items: List<IdentifiedItem>): Array<out ItemRecord> = mapper.toDb(items as List<T>)

    override suspend fun insert(vararg records: ItemRecord): Array<Long> = dao.insert(*records)

    override suspend fun update(vararg records: ItemRecord) = dao.update(*records)

    override suspend fun delete(vararg ids: Long) = dao.deleteByIds(ids)

    override suspend fun fetchItems(vararg ids: Long): List<T> = mapper.toDomain(dao.findByIds(ids).toList())

    override fun observeAll(): Flow<List<T>> = dao.observeAll().map { mapper.toDomain(it.toList()) }

    /** All the items as they are stored now. */
    suspend fun refresh(): List<T> = observeAll().first()
}
