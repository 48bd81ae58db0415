/*
 * Stores a collector and an input value, then streams one chosen flow into that collector. The
 * mode picks the flow: a repeating tick, a heart rate service's readings or connection state, or
 * location tracking state combined with a second flow. invoke must run before invokeSuspend,
 * because invokeSuspend reads both fields with a non-null assertion.
 */
package app.tracking

import com.obrotia.maastokartat.heartrate.HeartRateService
import com.obrotia.maastokartat.location.LocationTrackingService
import app.heartrate.ConnectionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.location2.LocationTrackingCollector
import app.data.db.PlaceDao

// Body of a latest-value transform; the mode picks which upstream flow is re-emitted for the received value.
class TrackingCoroutine(private val mode: Int) {
    private var `this`: FlowCollector<Any?>? = null
    private var arguments: Any? = null

    /**
     * Saves both arguments in fields for invokeSuspend; calling invokeSuspend first throws on the
     * null check.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, source: Any?) {
        `this` = collector
        arguments = source
        invokeSuspend()
    }

    suspend fun invokeSuspend() {
        when (mode) {
            0 -> {
                val `$this$flow` = `this`!!
                // A non-Long value throws ClassCastException here. For example, 5000 gives a tick
                // every 5000 ms, while 0 or a negative value emits nothing.
                val emitDelayMs = arguments as Long
                val downstream = if (emitDelayMs > 0) {
                    periodicEmitter(emitDelayMs)
                } else {
                    emptyFlow()
                }
                `$this$flow`.emitAll(downstream)
            }
            1 -> {
                val `$this$flow` = `this`!!
                // When the service is null, collectors still get one NO_HEART_RATE value.
                val input = arguments as HeartRateService?
                val heartRateFlow = input?.heartRate
                    ?: flowOf(HeartRateService.NO_HEART_RATE)
                `$this$flow`.emitAll(heartRateFlow)
            }
            2 -> {
                val `$this$flow` = `this`!!
                val input = arguments as HeartRateService?
                val state = input?.connectionState
                    ?: flowOf(ConnectionState.DISABLED)
                `$this$flow`.emitAll(state)
            }
            else -> {
                val `$this$combine` = `this`!!
                val service = arguments as LocationTrackingService
                val flow1 = service.trackingState
                val flow2 = flow(PlaceDao(2, null))
                val transform = LocationTrackingCollector(service, null, 0)
                // combine emits only once both flows have produced a value, then again on each new
                // value from either.
                `$this$combine`.emitAll(combine(flow1, flow2, transform))
            }
        }
    }

    companion object {
        // Emits Unit right away and then again after every periodMs, without end.
        private fun periodicEmitter(periodMs: Long): Flow<Unit> = flow {
            // Emit runs before delay, so the first Unit arrives at once; the loop stops only when
            // collection is cancelled.
            while (true) {
                emit(Unit)
                delay(periodMs)
            }
        }
    }
}
