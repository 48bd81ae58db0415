package com.obrotia.maastokartat.main

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.flow.ops.TrackRecorderViewState
import com.obrotia.maastokartat.heartrate.HeartRateActivity
import com.obrotia.maastokartat.item.detail.RecordedTrackDetailActivity
import com.obrotia.maastokartat.preferences.UiStatePreferences

/**
 * The map screen's track recorder pill (the first commit's app.flow.ops.RecorderButtons.showRecorderControls, shown by
 * [MapControlsContent] next to the record buttons): the recorder's view state as the record buttons follow it
 * ([recordingState], TrackRecorderControls.collectViewState), a tap opens the recording's detail screen, a tap on the
 * speed switches between speed and pace (the track info's speed setting the view state follows), a tap on the heart
 * rate opens the heart-rate screen.
 */
class MapRecorderPill(
    val state: () -> TrackRecorderViewState,
    val onClick: () -> Unit,
    val onSpeedPaceClick: () -> Unit,
    val onHeartRateClick: () -> Unit,
)

@Composable
fun rememberRecorderPill(fragment: MapFragment): MapRecorderPill {
    val recordingState = fragment.trackRecorderController.recordingState.collectAsState()
    return remember(fragment, recordingState) {
        MapRecorderPill(
            state = { recordingState.value },
            onClick = { fragment.startActivity(Intent(fragment.requireContext(), RecordedTrackDetailActivity::class.java)) },
            onSpeedPaceClick = {
                val prefs = UiStatePreferences(fragment.requireContext())
                prefs.trackInfoShowSpeed = !prefs.trackInfoShowSpeed
            },
            onHeartRateClick = { fragment.startActivity(Intent(fragment.requireContext(), HeartRateActivity::class.java)) },
        )
    }
}
