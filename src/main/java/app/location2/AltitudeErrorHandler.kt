package app.location2

import app.logging.Log2
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Float?>.altitudeErrorHandler(error: Throwable) {
    Log2.error(error, "Failed to receive altitudes")
    emit(null)
}
