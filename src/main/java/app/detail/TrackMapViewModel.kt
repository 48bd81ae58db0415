/*
 * Track map view model driven by the preview item id. Each Long id is looked up as a saved track
 * and, separately, loaded into track data. Both results are held in eagerly started StateFlows
 * that begin at null. mapLatest drops an unfinished lookup when the id changes, and a non-Long id
 * yields null.
 */
package app.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.TrackRepository
import app.trackdata.TrackData
import app.track3.TrackDataLoader
import app.track3.SimplifyTrackDataUseCase
import app.events.Event
import com.obrotia.maastokartat.track.TrackRecorder
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

open class TrackMapViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val trackRepository: TrackRepository,
  private val trackRecorder: TrackRecorder,
  val loadTrackDataUseCase: TrackDataLoader,
  val simplifyTrackDataUseCase: SimplifyTrackDataUseCase,
) : MapStateViewModel(savedStateHandle) {
  /**
   * Starts true; TrackRecordingStarter reads it to choose between updating map visibility and
   * setting mapReady.
   */
  var ready: Boolean
  val showDistanceMarkers: Boolean
  override val trackData: StateFlow<Any?> get() = loadedTrackData
  /**
   * Backing flow for trackData, assigned in init.
   */
  private val loadedTrackData: StateFlow<Any?>
  /** The previewed track (the saved track of the preview id), null until it is found. */
  val trackState: StateFlow<Event?> = previewItemId
    .mapLatest { previewId -> (previewId as? Long)?.let { trackRepository.findTrack(it) } }
    .stateIn(viewModelScope, SharingStarted.Eagerly, null)
  init {
    showDistanceMarkers = savedStateHandle.get<Boolean>("show_distance_markers") ?: false
    ready = true
    // previewItemId is set in the base class init, so it is ready here. The track is looked up
    // again instead of reusing trackState, and data is fetched only for a found track.
    val trackFlow = previewItemId
      .mapLatest { previewId -> (previewId as? Long)?.let { trackRepository.findTrack(it) }?.let { loadTrackDataUseCase.fetchTrackData(it) } }
      .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    loadedTrackData = trackFlow
  }

  companion object
}
