package app.data.db

import persistence.AreaRepositoryBase
import app.model.Place
import repository.PlaceDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PlaceRepository @Inject constructor(override val dao: PlaceDao, mapper: PlaceMapper)
    : AreaRepositoryBase<Place, DbPlace>(dao, mapper), PlaceDataSource {

    /**
     * Null when no row matches both title and timestamp. A null title is passed to the query as
     * is.
     */
    override suspend fun loadPlace(timestamp: Long, title: String?): Place? {
        val item = dao.findByTitleAndTimestamp(title, timestamp) as DbPlace?
        return item?.let { mapper.toDomain(listOf(item)).single() }
    }

    /** The place with [id], sent again on each change of the table; null while there is none. */
    fun observePlace(id: Long): Flow<Place?> =
        dao.observeByIds(id).map { mapper.toDomain(it.toList()).firstOrNull() }
}
