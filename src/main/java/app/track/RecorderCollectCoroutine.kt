package app.track

import com.obrotia.maastokartat.track.TrackRecorder

internal suspend fun recorderCollectCoroutine(recorder: TrackRecorder) {
    // Collects the recorder's lazily created location flow with FlowCollectors(1, recorder).
    recorder.locationFlowLazy.value.collect(FlowCollectors(1, recorder))
}
