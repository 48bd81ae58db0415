package app.data.db

import persistence.AreaRepositoryBase
import domain.Event
import repository.TrackDataSource
import javax.inject.Inject

internal class TrackRepository @Inject constructor(private val dao: MapDao, mapper: TrackMapper) :
        AreaRepositoryBase<Event, DbTrack>(dao, mapper), TrackDataSource {

    override suspend fun loadTrack(title: String?): Event? {
        val item = dao.findByTitle(title)
        return item?.let { mapper.toDomain(listOf(item)).single() }
    }

    override suspend fun loadTrackInGroup(groupId: Long, title: String?): Event? {
        val item = dao.findByTitleInGroup(title, groupId)
        return item?.let { mapper.toDomain(listOf(item)).single() }
    }
}
