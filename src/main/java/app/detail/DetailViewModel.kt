/*
 * Hilt view model for the track detail screen, built on TrackDetailBaseViewModel. It turns the
 * base track flow into loaded track data and reports whether the reference track holder holds this
 * screen's item. It also provides the repository flow for an id and maps a track into
 * TrackDetailUiData. Both StateFlows run upstream only while subscribed, starting from Loading and
 * false.
 */
package app.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.Resource
import app.events.Event
import app.gpx.GpxItem
import app.purchase.CanUseProductUseCase
import app.repository.GroupRepository
import app.data.TrackRepository
import geo.AppState
import app.track.TrackDataHolder
import app.track3.DeleteTracksUseCase
import app.track3.TrackDataLoader
import app.calmefen.SharingHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val appState: AppState,
    sharingHelper: SharingHelper,
    val groupRepository: GroupRepository,
    val trackRepository: TrackRepository,
    val referenceTrack: TrackDataHolder,
    val loadTrackDataUseCase: TrackDataLoader,
    val deleteTrackUseCase: DeleteTracksUseCase,
    val canUseProductUseCase: CanUseProductUseCase,
) : TrackDetailBaseViewModel(savedStateHandle, sharingHelper) {

    /**
     * mapLatest cancels loading for an earlier track as soon as a newer one arrives. The cast
     * assumes every track is an Event.
     */
    val trackDetails = trackFlow
        .filterNotNull()
        .mapLatest { track ->
            val loadTrackStateJob = LoadTrackStateJob(this, track as Event)
            loadTrackStateJob.invoke()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Resource.Loading(0))

    /**
     * True only when trackState is non-null and its trackId equals the item id. Nothing is emitted
     * until itemIdFlow yields a non-null id, so the value stays false until then.
     */
    val productAccess = combine(referenceTrack.trackState, itemIdFlow.filterNotNull()) { trackState, itemId ->
        trackState?.trackId == itemId
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    override fun getTrackFlow(id: Long) =
        trackRepository.trackFlow(id)

    /**
     * Returns the UI data from buildTrackUiState and writes nothing itself; the item must be an
     * Event or the cast throws.
     */
    override suspend fun saveTrack(track: GpxItem): TrackDetailUiData =
        buildTrackUiState(track as Event)

    /**
     * groupName is null when groupId is null or the repository finds no group with that id;
     * otherwise it is that group's title.
     */
    suspend fun buildTrackUiState(track: Event): TrackDetailUiData {
        return TrackDetailUiData(
            id = track.id,
            title = track.title,
            description = track.description,
            url = track.url,
            symbol = track.symbol,
            timestamp = track.timestamp,
            color = track.color,
            groupName = track.groupId?.let { groupRepository.findGroup(it)?.title },
            duration = track.duration,
            pauseDuration = track.pauseDuration,
            sticky = track.sticky,
        )
    }

}
