/*
 * Estimates current speed from a short list of recent fixes that callers append to directly, and
 * publishes it through speedFlow and its read-only view. Each updateSpeed call prunes old fixes
 * and recomputes the speed. While fixes remain, it schedules itself again two seconds later in the
 * injected scope, so the value falls to NaN once fixes stop arriving and age out.
 */
package app.location2

import android.location.Location
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SpeedEstimator @Inject constructor(private val scope: CoroutineScope) {

    val speedFlow: MutableStateFlow<Float> = MutableStateFlow(Float.NaN)
    val speedSourceFlow: StateFlow<Float> = speedFlow.asStateFlow()
    val recentLocations: ArrayList<Location> = ArrayList()

    private var speedJob: Job? = null

    fun updateSpeed() {
        // Cancelling the pending rerun keeps at most one scheduled recomputation at a time.
        speedJob?.cancel(null)

        val now = SystemClock.elapsedRealtimeNanos()
        val recentLocations = recentLocations
        // Fixes older than TimeoutConstants.timeoutNanos, measured on the elapsed-realtime clock,
        // are dropped.
        recentLocations.removeAll { now - it.elapsedRealtimeNanos > TimeoutConstants.timeoutNanos }

        val last = recentLocations.lastOrNull()

        // The newest fix's own speed wins. Otherwise the speed is the distance from the oldest fix
        // to the newest over their elapsed time, for example 30 m across 6 s gives 5 m/s. A single
        // fix without speed, or zero distance, yields NaN.
        val speed = last?.let { c ->
            if (c.hasSpeed()) {
                c.speed
            } else {
                val first = recentLocations.first()

                first.distanceTo(c).takeIf { it > 0 }?.let {
                    it / ((c.elapsedRealtimeNanos - first.elapsedRealtimeNanos) / TimeUnit.SECONDS.toNanos(1).toFloat())
                }
            }
        } ?: Float.NaN
        speedFlow.value = speed

        speedJob = if (recentLocations.isNotEmpty()) {
            scope.launch {
                delay(2000)
                updateSpeed()
            }
        } else {
            null
        }
    }
}
