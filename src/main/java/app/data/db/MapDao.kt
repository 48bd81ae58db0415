package app.data.db

import common.DaoHolder
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `track` table; implemented by [TrackDaoImpl]. */
abstract class MapDao : DaoHolder<DbTrack> {
    abstract suspend fun findByExternalIds(externalIds: Array<String>): Array<DbTrack>
    abstract suspend fun findTrackByTitle(title: String?): DbTrack?
    abstract suspend fun findTrackByTitleAndTimestamp(title: String?, timestamp: Long): DbTrack?
    abstract fun getTrackDetails(id: Long): Flow<TrackListData?>
    abstract suspend fun getTrackType(id: Long): Int?
    abstract fun getVisibleStickyTracks(): Flow<Array<DbTrack>>
    abstract fun getVisibleTrackDetails(): Flow<List<TrackListData>>
}
