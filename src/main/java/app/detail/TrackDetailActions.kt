package app.detail

import androidx.lifecycle.viewModelScope
import app.track.TrackPoint
import app.track3.TrackDataUpdater
import app.trackdata.TrackData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The track detail screen's menu actions on its view model.

/** Whether the detail is shown beside the map (`show_map`): editing and reversing are off there. */
val TrackDetailBaseViewModel.showMapFlow: StateFlow<Boolean>
    get() = savedStateHandle.getStateFlow("show_map", false)

/** Deletes the shown track (the detail menu's delete). */
fun DetailViewModel.confirmTrackDelete() {
    val track = uiState.value ?: return
    viewModelScope.launch { DeleteTrackJob(this@confirmTrackDelete, track)() }
}

/** Turns the shown track the other way round and saves its points. */
fun DetailViewModel.reverse() {
    val track = uiState.value ?: return
    viewModelScope.launch {
        val trackData = loadTrackDataUseCase.fetchTrackData(track) ?: return@launch
        track.trackData = trackData.reversed()
        TrackDataUpdater(loadTrackDataUseCase.trackDataRepository).updateTrackData(track)
        trackRepository.submitItemUpdate(track)
    }
}

/** The points the other way round, segments too; times are mirrored so that they still increase. */
fun TrackData.reversed(): TrackData {
    val points = segments.flatMap { it.points }
    val timeSum = (points.firstOrNull()?.timestamp ?: 0L) + (points.lastOrNull()?.timestamp ?: 0L)
    val result = TrackData()
    for (segment in segments.asReversed()) {
        result.addSegment()
        for (point in segment.points.asReversed()) {
            result.addPoint(TrackPoint(timeSum - point.timestamp, point.latLng, point.altitude, point.heartRate))
        }
    }
    return result
}
