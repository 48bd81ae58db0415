/*
 * Turns the current track into chart-ready state flows. trackState leads to trackData through the
 * loader use case, and trackData leads to simplifiedTrackData through chartDataCoroutine. The
 * saved-state handle holds the data-set toggles and the highlighted index. The highlighted index
 * combined with the chart data gives the highlighted point, and that point, together with the
 * enabled, error, loading and overlay flags, selects a CameraMode. Every derived flow is shared
 * Eagerly in viewModelScope, so it starts at construction with null or CameraMode.NONE.
 */
package com.obrotia.maastokartat.track

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.detail.TrackMapViewModel
import app.model.TrackListener
import app.repository.TrackRepository
import app.track3.SimplifyTrackDataUseCase
import app.track3.TrackDataLoader
import app.track3.invoke
import app.trackdata.TrackSeries
import app.track.chartDataCoroutine
import app.track.CameraMode
import app.track.CameraModeCalculator
import app.track.ChartData2
import app.track.ChartPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted

class TrackChartsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    trackRepository: TrackRepository,
    trackRecorder: TrackRecorder,
    loadTrackDataUseCase: TrackDataLoader,
    simplifyTrackDataUseCase: SimplifyTrackDataUseCase,
    val defaultDispatcher: CoroutineDispatcher,
) : TrackMapViewModel(savedStateHandle, trackRepository, trackRecorder, loadTrackDataUseCase, simplifyTrackDataUseCase),
    TrackListener {
    /**
     * mapLatest cancels an unfinished load when a new track arrives. A null track maps straight to
     * null without calling the loader.
     */
    override val trackData: StateFlow<TrackSeries?> = trackState
        .mapLatest { track -> track?.let { loadTrackDataUseCase(it) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Recomputed for each TrackSeries, including null. The result is typed Any?, so consumers cast
     * it, as trackLayerState does to ChartData2.
     */
    val simplifiedTrackData: StateFlow<Any?> = trackData
        .mapLatest { data -> chartDataCoroutine(this, data) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Backed by the saved-state key "data_set_states", with all three data sets enabled by
     * default. toggleSpeedEnabled writes through the same key, which makes this flow emit.
     */
    val dataSetStates: StateFlow<DataSetStates> by lazy {
        savedStateHandle.getStateFlow("data_set_states", DataSetStates(true, true, true))
    }
    /**
     * Passes the chart data through only while speedEnabled is true. After speed is toggled off,
     * this emits null even though simplifiedTrackData has not changed.
     */
    val trackSummaries: StateFlow<Any?> by lazy {
        combine(simplifiedTrackData, dataSetStates) { data, states -> data.takeIf { states.speedEnabled } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
    /** The chart point at the highlighted index, null until the chart data is built. */
    val trackLayerState: Lazy<StateFlow<ChartPoint?>> = lazy {
        // getOrNull yields null for an index outside the point list, for example a saved index of
        // 50 against 40 points, instead of throwing.
        combine(simplifiedTrackData, lineState.value) { data, index -> ((data as ChartData2?)?.points as List<ChartPoint>?)?.getOrNull(index) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }
    /** Whether the camera is animating to the selected chart position. */
    val cameraMoving: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * setEnabledState writes this flag, and enabledStateFlow is the read-only view of it that
     * tileLoadState combines.
     */
    val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val enabledStateFlow: StateFlow<Boolean> = enabledState.asStateFlow()
    /** Whether the map shows its items' overlays. */
    val modeOverlaysShown: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** The chart index the user highlighted last (0, the track's start, until then). */
    val lineState: Lazy<StateFlow<Int>> = lazy { savedStateHandle.getStateFlow("hightlight_index", 0) }
    /**
     * loadingState and errorState are two of the inputs to the camera-mode calculation in
     * tileLoadState.
     */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val errorState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val refreshState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /** How the map shows the highlighted point ([CameraModeCalculator]); the map's overlays are the system mode. */
    val tileLoadState: Lazy<StateFlow<CameraMode>> = lazy {
        // Recomputes the mode whenever any of the five flows emits, passing their latest values to
        // the calculator in this order.
        combine(trackLayerState.value, enabledStateFlow, errorState, loadingState, modeOverlaysShown, CameraModeCalculator(null) as suspend (ChartPoint?, Boolean, Boolean, Boolean, Boolean) -> CameraMode)
            .stateIn(viewModelScope, SharingStarted.Eagerly, CameraMode.NONE)
    }

    override fun onTrackDataChanged(trackData: TrackSeries?) {
    }

    fun setEnabledState(enabledState: Boolean) {
        this.enabledState.value = enabledState
    }

    /**
     * Flips only speedEnabled and stores the copy under the saved-state key, so dataSetStates and
     * trackSummaries update while the altitude and heart-rate flags keep their values.
     */
    fun toggleSpeedEnabled() {
        val currentState = dataSetStates.value
        val newState = currentState.copy(speedEnabled = !currentState.speedEnabled)
        savedStateHandle["data_set_states"] = newState
    }

    override fun onSelectionChanged(index: Int) {
    }

    override fun onSelectionCleared() {
    }

    companion object {}

    /**
     * Parcelable so it can be kept in the SavedStateHandle. Each flag is written as a 0 or 1 int,
     * in declaration order.
     */
    data class DataSetStates(val speedEnabled: Boolean, val altitudeEnabled: Boolean, val heartRateEnabled: Boolean) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (speedEnabled) 1 else 0)
            dest.writeInt(if (altitudeEnabled) 1 else 0)
            dest.writeInt(if (heartRateEnabled) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataSetStates> = object : Parcelable.Creator<DataSetStates> {
                override fun createFromParcel(parcel: Parcel): DataSetStates {
                    // The arguments are evaluated left to right, so the three reads land in speed,
                    // altitude and heart rate, the same order writeToParcel used.
                    return DataSetStates(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<DataSetStates?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
