/*
 * A cold Flow that picks its wrapping from kind on every collect call. Kinds 0 to 8, and any kind
 * not listed, collect source through a FlowMapper with a fixed tag and payload. Kinds 9 and 10 use
 * PressureReferenceFlow with mode 0 or 1. Kind 11 re-collects source after failures. The
 * file-level Suppress lets this code call catchImpl, which is internal to kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.track

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import app.location2.PressureReferenceFlow

/**
 * payload's meaning depends on kind: FlowMapper and PressureReferenceFlow receive it as is, while
 * kind 11 needs it to be a retry predicate.
 */
class FlowSwitch(
    private val source: Flow<Any?>,
    private val payload: Any?,
    private val kind: Int
) : Flow<Any?> {

    /**
     * Each collection re-collects source from the start, so two collectors run two separate
     * upstream collections.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val tag = 1
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            1 -> {
                val tag = 6
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            2 -> {
                val tag = 7
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            3 -> {
                val tag = 8
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            4 -> {
                val tag = 10
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            5 -> {
                val tag = 12
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            6 -> {
                val tag = 13
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            7 -> {
                val tag = 15
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            8 -> {
                val tag = 17
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }

            9 -> {
                val mode = 0
                val flow = PressureReferenceFlow(collector, payload, mode)
                source.collect(flow)
            }

            10 -> {
                val mode = 1
                val flow = PressureReferenceFlow(collector, payload, mode)
                source.collect(flow)
            }

            11 -> {
                retryWithAttempt(collector)
            }

            else -> {
                // Every kind outside 0 to 11 falls back to tag 19, so an out-of-range kind still
                // emits instead of failing.
                val tag = 19
                val mapper = FlowMapper(collector, tag, payload)
                source.collect(mapper)
            }
        }
    }

    // Re-collects the source for as long as the predicate in payload accepts the upstream failure.
    private suspend fun retryWithAttempt(collectorRef: FlowCollector<Any?>) {
        // Unchecked cast: kind 11 requires payload to be a predicate that takes the failure and
        // the zero-based attempt count.
        @Suppress("UNCHECKED_CAST")
        val predicate = payload as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
        var attempt = 0L
        while (true) {
            // catchImpl emits source into collectorRef and returns the upstream exception, or null
            // on normal completion, which ends the loop; downstream exceptions propagate instead
            // of being returned.
            val cause = source.catchImpl(collectorRef) ?: return
            // A false answer rethrows the failure unchanged; for example, the first failure is
            // judged with attempt 0 and the third with attempt 2.
            if (!collectorRef.predicate(cause, attempt)) {
                throw cause
            }
            attempt++
        }
    }
}
