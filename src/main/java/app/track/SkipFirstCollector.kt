package app.track

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on every value but the first.
 * Split from the R8-merged flow collector of this package (its kind 16).
 */
class SkipFirstCollector(val state: Any?, val delegate: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val downstream: FlowCollector<Any?> get() = delegate as FlowCollector<Any?>

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val counter = state as Ref.IntRef
        if (counter.element >= 1) {
            downstream.emit(value)
        } else {
            counter.element++
        }
    }
}
