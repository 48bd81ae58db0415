package app.track3

import app.events.Event
import app.track2.DeleteTrackFileJob
import app.track2.TrackDataStore
import kotlinx.coroutines.withContext
import javax.inject.Inject

class DeleteTracksUseCase
@Inject
constructor(val trackRepository: TrackRepository, val deleteTrackDataUseCase: DeleteTrackDataUseCase)
{
    suspend fun removeTrack(track: Event): Boolean
    {
        trackRepository.prepareTrack(track)
        val store = deleteTrackDataUseCase.trackDataRepository.dataStore as TrackDataStore
        return withContext(store.dispatcher, DeleteTrackFileJob(store, null, track))
    }

    // Removes the track rows first, then the stored data of each track; true only if every data removal succeeded.
    suspend fun removeAllTracks(tracks: List<Event>): Boolean
    {
        val ids = tracks.map { it.id }.toLongArray()
        trackRepository.deleteTracks(*ids)
        return tracks.map {
            val store = deleteTrackDataUseCase.trackDataRepository.dataStore as TrackDataStore
            withContext(store.dispatcher, DeleteTrackFileJob(store, null, it))
        }.all { it }
    }
}
