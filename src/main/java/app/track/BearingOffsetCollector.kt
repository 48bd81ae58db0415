package app.track

import app.flow2.AngleUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Sends each bearing turned by the held offset (normalized to degrees), or as it is when either is unknown.
 * Split from the R8-merged flow collector of this package (its kind 25).
 */
class BearingOffsetCollector(val delegate: Any?, val state: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val zoom = (value as Number).toFloat()
        val ref = delegate as Ref.FloatRef
        val holder = state as ProducerScope<Float>
        if (zoom.isNaN() || ref.element.isNaN()) {
            holder.send(zoom)
        } else {
            val target = AngleUtils.normalizeDegrees(zoom + ref.element)
            holder.send(target)
        }
    }
}
