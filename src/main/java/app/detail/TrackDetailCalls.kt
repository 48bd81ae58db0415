package app.detail

import app.data.TrackRepository
import app.data.db.MapDao
import app.gpx.GpxItem
import kotlinx.coroutines.flow.Flow

/** The saved track [id], again on each change; null once it is deleted. */
fun TrackRepository.getItemFlow(id: Long): Flow<GpxItem?> = trackFlow(id)

/** The kind of the track [id] (its `type` column), or null when there is no such track. */
suspend fun MapDao.getItemType(id: Long): Int? = getTrackType(id)
