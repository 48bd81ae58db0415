package app.track

import app.data.TrackRepository
import app.events.Event
import app.track3.TrackDataLoader
import app.trackdata.TrackData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The reference track picked to compare with: the track, its id and its loaded data. The reference is
 * dropped when its track is deleted.
 */
class TrackDataHolder @Inject constructor(
    scope: CoroutineScope,
    val trackRepository: TrackRepository,
    val loadTrackDataUseCase: TrackDataLoader,
) {
    val referenceTrackFlow = MutableStateFlow<Event?>(null)

    val trackState: StateFlow<ReferenceTrack?> = referenceTrackFlow
        .map { track -> track?.let { ReferenceTrack(it.id, it) } }
        .stateIn(scope, SharingStarted.Eagerly, null)

    val trackDataFlow: StateFlow<TrackData?> = referenceTrackFlow
        .mapLatest { track -> track?.let { loadTrackDataUseCase.fetchTrackData(it) } }
        .stateIn(scope, SharingStarted.Eagerly, null)

    init {
        scope.launch {
            referenceTrackFlow
                .flatMapLatest { track -> track?.let { trackRepository.observeItem(it.id) } ?: flowOf(Unit) }
                .collect { item -> if (item == null) referenceTrackFlow.value = null }
        }
    }

    class ReferenceTrack(val trackId: Long, val track: Event)
}
