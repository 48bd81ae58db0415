/*
 * Track data source backed by MapDao. The shared behaviour comes from AreaRepositoryBase, and the
 * lookups here convert a single DAO row through the mapper.
 */
package app.data.db

import persistence.AreaRepositoryBase
import items.Track
import repository.TrackDataSource
import javax.inject.Inject

class TrackRepository @Inject constructor(override val dao: MapDao, mapper: TrackMapper) :
        AreaRepositoryBase<Track, DbTrack>(dao, mapper), TrackDataSource {

    /**
     * Returns null when no row matches. Otherwise the one row goes through the list mapper, and
     * single() unwraps it.
     */
    override suspend fun loadTrack(title: String?): Track? {
        val item = dao.findTrackByTitle(title)
        return item?.let { mapper.toDomain(listOf(item)).single() }
    }

    /**
     * Same as loadTrack, but the row must also match the timestamp.
     */
    override suspend fun loadTrackInGroup(timestamp: Long, title: String?): Track? {
        val item = dao.findTrackByTitleAndTimestamp(title, timestamp)
        return item?.let { mapper.toDomain(listOf(item)).single() }
    }
}
