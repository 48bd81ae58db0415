package app.data.db

import persistence.AreaRepositoryBase
import domain.Place
import repository.PlaceDataSource
import javax.inject.Inject

internal class PlaceRepository @Inject constructor(private val dao: PlaceDao, mapper: PlaceMapper)
    : AreaRepositoryBase<Place, DbPlace>(dao, mapper), PlaceDataSource {

    override suspend fun loadPlace(id: Long, title: String?): Place? {
        val item = dao.findByTitleAndId(title, id)
        return item?.let { mapper.toDomain(listOf(item)).single() }
    }
}
