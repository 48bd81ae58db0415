/*
 * Holds the recorder panel's view state, built from the recorder, preferences and sensors. At
 * construction it copies the recorder's tracking and saved flags, last time and location source
 * length into an initial state. That state is exposed through viewState. The speed mode is taken
 * from the trackInfoShowSpeed preference at that moment, and the same preference is also observed
 * as a mapped flow.
 */
package app.flow.ops

import lanmerex.overlay.DelegatingMarker
import app.location2.SpeedEstimator
import app.track.TrackDataHolder
import app.track.TrackRecorderState
import app.track.length
import com.google.android.material.snackbar.Snackbar
import com.obrotia.maastokartat.heartrate.HeartRateStream
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.observe
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.track.TrackRecorder
import geo.SpeedPace
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class TrackViewModel @Inject constructor(
    val trackRecorder: TrackRecorder,
    val referenceTrack: TrackDataHolder,
    val speedSource: SpeedEstimator,
    val heartRateUseCase: HeartRateStream,
    uiStatePrefs: UiStatePreferences,
    settings: AppPreferences,

) {
    val showSpeedAlwaysFlow = settings.observe(settings::showSpeedAlways)


    /**
     * Starts null; nothing in the constructor assigns it.
     */
    var trackerJob: DelegatingMarker? = null

    var heartRateSource: Snackbar? = null
    val mutableViewState: MutableStateFlow<TrackRecorderViewState>
    val viewState: SharedFlow<TrackRecorderViewState>

    val trackInfoShowSpeedState: MappedFlow

    init {
        val trackInfoShowSpeedFlow = uiStatePrefs.observe(uiStatePrefs::trackInfoShowSpeed)
        this.trackInfoShowSpeedState = MappedFlow(trackInfoShowSpeedFlow, 0)

        val speedMode: SpeedPace
        // True gives SPEED and false gives PACE. The preference is read once here, so later
        // changes reach only trackInfoShowSpeedState and not this initial state.
        if (uiStatePrefs.trackInfoShowSpeed) speedMode = SpeedPace.SPEED else speedMode = SpeedPace.PACE
        val initialState = TrackRecorderViewState(
            trackRecorderState = TrackRecorderState(
                trackRecorder.isTracking,
                trackRecorder.isDataSaved,
                trackRecorder.lastTime,
                trackRecorder.locationSource.length()
            ),
            speedMode = speedMode
        )
        mutableViewState = MutableStateFlow(initialState)
        // This is the same object as mutableViewState, exposed under the SharedFlow type, which
        // offers no setter.
        viewState = mutableViewState
    }

    companion object
}
