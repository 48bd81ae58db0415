package app.track3

import app.events.Event
import app.track2.TrackCache
import app.track2.TrackDataStore
import app.track2.WriteTrackDataLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import javax.inject.Inject

class TrackDataUpdater
@Inject
constructor(val trackDataRepository: TrackCache)
{
    suspend fun updateTrackData(track: Event): Any?
    {
        // The cast throws if the cache's store is not a TrackDataStore.
        val store = trackDataRepository.dataStore as TrackDataStore
        // The write runs on the store's own dispatcher, as the deletions do. Its result is passed
        // through unchanged.
        return withContext(store.dispatcher, WriteTrackDataLambda(store, null, track) as suspend CoroutineScope.() -> Any?)
    }

    /** Writes the track's points to its data file (the name the import and the example content call). */
    suspend fun updateTrack(track: Event): Any? = updateTrackData(track)
}
