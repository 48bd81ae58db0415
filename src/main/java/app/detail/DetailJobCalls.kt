package app.detail

import app.common.IdentifiedItem
import app.data.PlaceRepository
import app.data.TrackRepository
import app.events.Event
import app.model.Place
import app.track3.TrackDataLoader
import app.trackdata.TrackData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// The repository and loader calls of the detail screens' jobs (PlaceDataRefresher, ToggleProgressJob, TrackRecordingStarter).

/** Saves the changed [place]. */
suspend fun PlaceRepository.update(place: Place) = emitUpdatedItem(place)

/** Sets one field of the item whose id [id] gives now. */
suspend fun TrackRepository.updateField(id: Flow<Long>, update: (IdentifiedItem) -> Unit) = updateItem(id.first(), update)

/** The points of [track], none while there is no track. */
suspend fun TrackDataLoader.fetchTrackData(track: Event?): TrackData? = track?.let { fetchTrackData(it) }
