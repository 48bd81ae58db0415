/*
 * Wraps a downstream collector and transforms each value according to kind, keeping state across
 * emissions in ref. Kind 0 signals transitions to a finite value, kind 1 forwards values and
 * records any failure, and kind 2 forwards Booleans and stores the last one. Other kinds turn
 * locations into a moving flag with hysteresis.
 */
package app.location2

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ThresholdCollector(private val downstream: FlowCollector<Any?>, private val ref: Ref.ObjectRef<Any?>, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when(this.kind) {
            0 -> {
                // Null counts as NaN, so the sequence null, 3f, 4f, NaN, 5f emits Unit only at 3f
                // and at 5f.
                val newValue = value as Float? ?: Float.NaN
                if (!newValue.isInfinite() && !newValue.isNaN()) {
                    // Signal when the value turns finite after being missing, infinite or NaN
                    val previousValue = ref.element as Float? ?: Float.NaN
                    if (previousValue.isInfinite() || previousValue.isNaN()) {
                        downstream.emit(Unit)
                    }
                }
                // ref keeps the raw value, null included, even when nothing is emitted.
                ref.element = value
            }
            1 -> {
                try {
                    downstream.emit(value)
                } catch (t: Throwable) {
                    // The failure is stored in ref before being rethrown, so the caller can tell
                    // afterwards that this downstream threw.
                    ref.element = t
                    throw t
                }
            }
            2 -> {
                storeBoolean(value as Boolean)
            }
            else -> {
                // Speed hysteresis, threshold in km/h converted to m/s:
                // while not considered moving, a higher speed must be measured
                val epsilon = if (ref.element == true) 1.5f else 2.5f
                // The threshold is 2.5/3.6 ≈ 0.69 m/s to start moving and 1.5/3.6 ≈ 0.42 m/s to
                // stay moving, so a speed of 0.5 m/s gives true only while ref holds true. This
                // branch reads ref but never writes it.
                val kmh = epsilon / 3.6f
                val velocity = value as Location?
                val isMoving = velocity != null && velocity.hasSpeed() && (velocity.speed >= kmh)
                // A null location, or one without a speed, always gives false.
                downstream.emit(isMoving)
            }
        }
    }

    suspend fun storeBoolean(value: Boolean) {
        // The value is emitted before it is stored, so if downstream throws, ref keeps the
        // previous value.
        this.downstream.emit(value)
        ref.element = value
    }
}
