package app.data.db

import app.model.Place
import app.repository.PlaceRepository
import app.storage.AreaRepositoryBase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implementation of [PlaceRepository] built on [AreaRepositoryBase].
 */
class PlaceRepositoryImpl @Inject constructor(
    private val dao: ItemGroupDaoOps,
    mapper: PlaceMapper,
) : AreaRepositoryBase<Place, DbGroup>(dao, mapper), PlaceRepository {

    override fun observeAll(): Flow<List<Place>> =
        daoGroup().observeAll().map { mapper.toDomainEntities(it) }

    suspend fun findByTitle(title: String): Place? =
        dao.findTrackByTitle(title)?.let { mapper.toDomainEntities(listOf(it)).first() }

    suspend fun findCurrentGroup(): Place? =
        dao.countTracks()?.let { mapper.toDomainEntities(listOf(it)).first() }

    /** Typed accessor for the concrete DAO, which provides [ItemGroupDao.observeAll]. */
    private fun daoGroup(): ItemGroupDao = dao as ItemGroupDao
}
