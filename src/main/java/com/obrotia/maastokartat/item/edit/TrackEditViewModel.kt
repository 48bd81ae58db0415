package com.obrotia.maastokartat.item.edit

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.track.TrackRecorder
import app.common.AnalyticsHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.events.Event
import app.events.prepareForSave
import item.Group
import app.tracking2.GetRemoteUserTrackRecorderUseCase
import repository.GroupRepository
import app.data.TrackRepository
import geo.AppState
import app.trackdata.TrackData
import app.coordinates.TrackEditData
import app.track3.TrackDataUpdater

/**
 * Keeps the track being edited in trackFlow, loads it once from the saved-state params at
 * construction, and writes the user's edits back through saveTrack.
 */
class TrackEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val appState: AppState,
    private val uiStatePrefs: UiStatePreferences,
    private val groupRepository: GroupRepository,
    private val trackRepository: TrackRepository,
    private val trackRecorder: TrackRecorder,
    private val saveTrackDataUseCase: TrackDataUpdater,
    private val getRemoteUserTrackRecorderUseCase: GetRemoteUserTrackRecorderUseCase
) : ViewModel() {

    /**
     * When the saved state has no "track_edit_params" entry, editing treats the track as a planned
     * track.
     */
    internal val trackEditParams =
        savedStateHandle.get<TrackEditParams>("track_edit_params")
            ?: TrackEditParams.PlannedTrack
    val fromDetails = savedStateHandle.get<Boolean>("from_details") ?: false

    /**
     * Stays null until the load started in init finishes, and saveTrack returns Failure while it
     * is null.
     */
    val trackFlow = MutableStateFlow<Event?>(null)
    val trackFlowHolder = trackFlow.filterNotNull()

    /**
     * Starts as an empty list until the repository emits, so saveTrack's group lookup can miss
     * until the first emission.
     */
    val uiState = groupRepository.localSource.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    init {
        viewModelScope.launch {
            // The load runs asynchronously, so the UI should observe trackFlowHolder rather than
            // read the value right away.
            trackFlow.value = loadTrack(trackEditParams)
        }
    }

    suspend fun loadTrack(params: TrackEditParams): Event {
        val track = when (params) {
            is TrackEditParams.PlannedTrack -> {
                // A planned track reuses the shared appState event; if there is none, a new Event
                // is created and stored there for other users of appState.
                appState.event ?: Event().also { appState.event = it }
            }
            is TrackEditParams.RecordedTrack -> {
                Event().also {
                    // The recorder's data is wrapped in a new TrackData, or set to null when
                    // nothing is being recorded.
                    it.setTrackData(trackRecorder.recordingState.trackData?.let { trackData ->
                        TrackData(trackData)
                    })
                }
            }
            is TrackEditParams.ExistingTrack -> {
                trackRepository.findTrack(params.trackId)
            }

            is TrackEditParams.RemoteUserTrack -> {
                // When no recorder exists for the remote user, the branch yields null, and the
                // elvis below turns that into an empty Event.
                getRemoteUserTrackRecorderUseCase.getRecorderForUser(params.remoteUserId)?.let {
                    Event().also{ event -> event.setTrackData(it.recordingState.trackData) }
                }
            }
        } ?: Event()
        // Defaults are applied only when isUnset() is true, so tracks loaded from the repository
        // keep their stored fields.
        if (track.isUnset()) {
            prepareTrack(track)
        }
        return track
    }

    suspend fun loadSelectedTrack(): Group? {
        // If the stored group id no longer matches a group, the current group is used instead.
        val groupId = uiStatePrefs.prevTrackGroupId
        return groupRepository.findGroup(groupId)
            ?: groupRepository.groupSource.findCurrentGroup()
    }

    suspend fun prepareTrack(track: Event) {
        // For example, if the last point has timestamp 5000 and the duration is 0, the last
        // segment's start becomes the current time; points without a timestamp count as 0 and are
        // skipped.
        track.trackData?.let { trackData ->
            if ((trackData.lastPoint()?.timestamp ?: 0L) > 0 &&
                trackData.duration() == 0L
            ) {
                trackData.segments.lastOrNull()?.setStartTime(System.currentTimeMillis())
            }
        }
        // Without track data the start time is now; with empty track data it stays 0.
        track.startTime = track.trackData?.let { trackData ->
            trackData.segments.lastOrNull()?.points?.lastOrNull()?.timestamp ?: 0L
        } ?: System.currentTimeMillis()

        // This stays null when neither the remembered group nor a current group exists.
        track.groupId = loadSelectedTrack()?.itemId
        track.setSymbol(Event.SYMBOLS[0])
        track.color = Event.DEFAULT_COLOR
    }

    suspend fun saveTrack(trackEditData: TrackEditData) : TrackEditResult {
        val track = trackFlow.value ?: return TrackEditResult.Failure
        // If the chosen id is not in the observed list, for example before the list has loaded,
        // the current group replaces the user's choice.
        val group = uiState.value.find { it.itemId == trackEditData.groupId }
            ?: groupRepository.groupSource.findCurrentGroup()
        track.apply {
            title = trackEditData.title
            description = trackEditData.description
            groupId = group?.itemId
            setSymbol(trackEditData.symbol)
            color = trackEditData.color
            url = trackEditData.url
        }
        // Tracks that are not unset are sent as an update and skip the updateTrack call.
        if (!track.isUnset()) {
            trackRepository.submitItemUpdate(track)
            return TrackEditResult.Success(track.itemId)
        }

        track.prepareForSave()
        val result = saveTrackDataUseCase.updateTrack(track)

        // Only an exact true counts as success; false or null both lead to Failure.
        return if (result == true) {
            val local = trackRepository.submitItemCreation(track)
            if (AnalyticsHolder.analytics != null) {
                // The bundle is assembled but not passed on to the analytics instance.
                Bundle().apply {
                    putFloat("track_length", track.trackLength())
                    putLong("track_duration", track.trackDuration())
                    putInt("track_segments", track.trackData?.segments?.size ?: 0)
                }
            }
            TrackEditResult.Success(local.itemId).also {
                // The group is remembered only after a successful creation, so loadSelectedTrack
                // picks it first next time.
                group?.let {  uiStatePrefs.prevTrackGroupId = group.itemId }
            }
        }
        else {
            TrackEditResult.Failure
        }
    }

    companion object
}
