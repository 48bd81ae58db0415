package app.flow.ops

import lanmerex.overlay.DelegatingMarker
import app.location2.SpeedEstimator
import app.track.TrackDataHolder
import app.track.TrackRecorderState
import b4.Snackbar
import com.obrotia.maastokartat.heartrate.HeartRateStream
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.observe
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.track.TrackRecorder
import geo.SpeedPace
import javax.inject.Inject
import u9.ChannelFlow
import u9.FlowUtils
import u9.MutableStateFlow
import u9.SharedFlow

class TrackViewModel @Inject constructor(
    val trackRecorder: TrackRecorder,
    val referenceTrack: TrackDataHolder,
    val speedSource: SpeedEstimator,
    val heartRateUseCase: HeartRateStream,
    uiStatePrefs: UiStatePreferences,
    settings: AppPreferences,

) {
    val showSpeedAlwaysFlow = settings.observe(settings::showSpeedAlways)


    var trackerJob: DelegatingMarker? = null

    var heartRateSource: Snackbar? = null
    val mutableViewState: MutableStateFlow
    val viewState: SharedFlow

    val trackInfoShowSpeedState: MappedFlow

    init {
        val trackInfoShowSpeedFlow = uiStatePrefs.observe(uiStatePrefs::trackInfoShowSpeed)
        this.trackInfoShowSpeedState = MappedFlow(trackInfoShowSpeedFlow, 0)

        val speedMode: SpeedPace
        if (uiStatePrefs.trackInfoShowSpeed) speedMode = SpeedPace.SPEED else speedMode = SpeedPace.PACE
        val initialState = TrackRecorderViewState(
            trackRecorderState = TrackRecorderState(
                distanceMeters = trackRecorder.distanceMeters,
                pointCount = trackRecorder.pointCount,
                duration = trackRecorder.duration,
                isRecording = trackRecorder.recordingState.isRecording()
            ),
            speedMode = speedMode
        )
        mutableViewState = FlowUtils.mutableStateFlow(initialState)
        viewState = SharedFlow(mutableViewState)
    }

    companion object
}
