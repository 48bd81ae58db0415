/*
 * Deletes tracks in two steps. It first reports the removal to the track repository, then runs a
 * file-deletion job for each track on the data store's own dispatcher. The store is taken from the
 * cache held by DeleteTrackDataUseCase and cast to TrackDataStore, so any other store type makes
 * the cast throw.
 */
package app.track3

import app.data.TrackRepository
import app.events.Event
import app.track2.DeleteTrackFileJob
import app.track2.TrackDataStore
import kotlinx.coroutines.withContext
import javax.inject.Inject

class DeleteTracksUseCase
@Inject
constructor(val trackRepository: TrackRepository, val deleteTrackDataUseCase: DeleteTrackDataUseCase)
{
    // Returns the deletion job's result for this one track.
    suspend fun removeTrack(track: Event): Boolean
    {
        trackRepository.emitDeletedItem(track)
        val store = deleteTrackDataUseCase.trackDataRepository.dataStore as TrackDataStore
        return withContext(store.dispatcher) { DeleteTrackFileJob(this, store, track)() }
    }

    // Removes the track rows first, then the stored data of each track; true only if every data removal succeeded.
    suspend fun removeAllTracks(tracks: List<Event>): Boolean
    {
        val ids = tracks.map { it.id }.toLongArray()
        trackRepository.emitDeletedIds(ids)
        // map runs every job before all checks the results, so a failure does not stop later
        // deletions. An empty list returns true.
        return tracks.map {
            val store = deleteTrackDataUseCase.trackDataRepository.dataStore as TrackDataStore
            withContext(store.dispatcher) { DeleteTrackFileJob(this, store, it)() }
        }.all { it }
    }
}
