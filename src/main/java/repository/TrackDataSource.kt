package repository

import items.Track

/** Finds a stored track that an imported one repeats. */
interface TrackDataSource {
    suspend fun loadTrack(title: String?): Track?
    suspend fun loadTrackInGroup(timestamp: Long, title: String?): Track?
}
