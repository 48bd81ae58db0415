package app.track

import app.heartrate.HeartRateValue
import com.obrotia.maastokartat.heartrate.HeartRateService
import com.obrotia.maastokartat.track.TrackRecorder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Lazy initializers of the track recorder; kind 0: the belt's heart rate held in [scope], a sample
 * counting for [HEART_RATE_VALIDITY_MS] (then the empty sample, 0 bpm).
 */
class MapCallbackWrapper(
    private val recorder: TrackRecorder,
    private val kind: Int,
    private val scope: CoroutineScope,
) : () -> StateFlow<HeartRateValue> {
    override fun invoke(): StateFlow<HeartRateValue> =
        recorder.heartRateUseCase.samples(recorder.context, HEART_RATE_VALIDITY_MS)
            .stateIn(scope, SharingStarted.Eagerly, HeartRateService.EMPTY_SAMPLE)

    companion object {
        val HEART_RATE_VALIDITY_MS = TimeUnit.SECONDS.toMillis(10)
    }
}
