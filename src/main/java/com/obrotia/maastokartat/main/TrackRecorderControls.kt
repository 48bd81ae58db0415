package com.obrotia.maastokartat.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ops.HeartRateState
import app.flow.ops.SpeedState
import app.flow.ops.SuspendLambdaBoolean
import app.flow.ops.SuspendLambdaCombine
import app.flow.ops.SuspendLambdaFloat
import app.flow.ops.TrackRecorderViewState
import app.flow.ops.TrackViewModel
import app.flow.ops.ViewBinder
import app.heartrate.HeartRateValue
import app.paywall.PaywallModule
import app.track.MapCallbackWrapper
import app.track.TrackRecorderState
import app.track.observeState
import app.main.MainViewModel
import com.google.android.gms.common.i_2
import com.obrotia.maastokartat.item.detail.setAboutToBeSaved
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.observe
import com.obrotia.maastokartat.track.TrackRecorder
import geo.SpeedPace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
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
) = owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    launch { collectViewState() }
    ViewBinder(this@bind, contentView)(this)
}

/**
 * Keeps [TrackViewModel.mutableViewState] (the record buttons' state) up to date: the recorder's state (sent on each
 * start, stop and reset), the speed with its display mode, whether a location source is available, the belt's heart
 * rate while heart-rate measurement is on, and the paywall's feature flag, put together by the first commit's
 * combine lambdas (SuspendLambdaFloat, SuspendLambdaBoolean, SuspendLambdaCombine).
 */
@Suppress("UNCHECKED_CAST")
suspend fun TrackViewModel.collectViewState() {
    val context = trackRecorder.context
    val settings = AppPreferences(context)
    val recorderState = callbackFlow<TrackRecorderState> { trackRecorder.observeState(this) }
    val speedState = combine(
        speedSource.speedSourceFlow,
        showSpeedAlwaysFlow,
        trackInfoShowSpeedState as Flow<SpeedPace>,
        SuspendLambdaFloat(4, null) as suspend (Float, Boolean, SpeedPace) -> SpeedState,
    )
    val heartRateState = combine(
        heartRateUseCase.samples(context, MapCallbackWrapper.HEART_RATE_VALIDITY_MS),
        settings.observe(settings::hrMeasurementOn),
        SuspendLambdaBoolean(3, null) as suspend (HeartRateValue, Boolean) -> HeartRateState,
    )
    combine(
        recorderState,
        speedState,
        LocationTrackingService.sourceEnabled,
        heartRateState,
        flowOf(PaywallModule.provideFeatureEnabled()),
        SuspendLambdaCombine(null) as suspend (TrackRecorderState, SpeedState, Boolean, HeartRateState, Boolean) -> TrackRecorderViewState,
    ).collect { mutableViewState.value = it }
}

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
