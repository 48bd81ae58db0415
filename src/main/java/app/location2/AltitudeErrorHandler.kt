package app.location2

import app.logging.Log2
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

private suspend fun FlowCollector<Float?>.altitudeErrorHandler(error: Throwable) {
    Log2.error(error, "Failed to receive altitudes")
    // Emitting null after logging gives collectors a "no altitude" value, and the flow then
    // completes instead of failing.
    emit(null)
}

/** The altitude flow's error handler (the flow's `catch`): logs the failure and emits no altitude. */
class AltitudeErrorHandler(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        collector.altitudeErrorHandler(error)
    }
}
