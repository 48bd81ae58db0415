package app.data.db

import item.Group
import persistence.AreaRepositoryBase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The groups' local data source, built on [AreaRepositoryBase].
 */
class PlaceRepositoryImpl @Inject constructor(
    override val dao: ItemGroupDao,
    mapper: GroupMapper,
) : AreaRepositoryBase<Group, DbGroup>(dao, mapper) {

    /**
     * Every DAO emission is turned into a List and then mapped again as a whole.
     */
    override fun observeAll(): Flow<List<Group>> =
        daoGroup().observeAll().map { mapper.toDomain(it.toList()) }

    /**
     * Gives null when the DAO finds no row; one row is wrapped so the list mapper can be reused.
     */
    suspend fun findByTitle(title: String): Group? =
        dao.findByTitle(title)?.let { mapper.toDomain(listOf(it)).first() }

    /**
     * Gives null when findFirst gives none.
     */
    suspend fun findCurrentGroup(): Group? =
        dao.findFirst()?.let { mapper.toDomain(listOf(it)).first() }

    /** Typed accessor for the concrete DAO, which provides [ItemGroupDao.observeAll]. */
    private fun daoGroup(): ItemGroupDao = dao
}
