package com.obrotia.maastokartat.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ops.TrackRecorderViewState
import app.flow.ops.TrackViewModel
import app.flow.ops.ViewBinder
import app.main.MainViewModel
import com.google.android.gms.common.i_2
import com.obrotia.maastokartat.item.detail.setAboutToBeSaved
import com.obrotia.maastokartat.track.TrackRecorder
import kotlinx.coroutines.flow.StateFlow
import lanmerex.MapHandle

// The map screen's track recorder controls (MapFragment's TrackRecorderController) on the track view model.

/** The recorder's state as the record buttons show it. */
val TrackViewModel.recordingState: StateFlow<TrackRecorderViewState> get() = mutableViewState

/** Shows the recorder's state in [contentView] while [owner] is started. */
suspend fun TrackViewModel.bind(
    owner: LifecycleOwner,
    activity: FragmentActivity,
    screenViewModel: MapScreenViewModel,
    recorder: MainViewModel,
    contentView: View,
    map: MapHandle,
    dialogHelper: i_2,
) = owner.repeatOnLifecycle(Lifecycle.State.STARTED) { ViewBinder(this@bind, contentView)(this) }

/** The map screen is gone: its recorder job and the heart-rate notice go with it. */
fun TrackViewModel.release() {
    trackerJob = null
    heartRateSource?.dismiss()
    heartRateSource = null
}

/** Starts recording, or stops it when [state] shows it recording (through the recorder's start/stop receiver). */
fun TrackViewModel.toggleRecording(state: TrackRecorderViewState) {
    if (state.trackRecorderState.recording == trackRecorder.isTracking) sendStartStop()
}

/** Stops recording for good: the recorder stops and the recorded track opens on the save screen (the recorded track detail's save). */
fun TrackViewModel.stopRecording() {
    if (trackRecorder.isTracking || trackRecorder.hasSegments) trackRecorder.setAboutToBeSaved()
}

private fun TrackViewModel.sendStartStop() {
    val context = trackRecorder.context
    context.sendBroadcast(Intent(context, TrackRecorder.StartStopReceiver::class.java))
}
