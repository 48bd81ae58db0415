package app.main

import app.callbacks.FlowCollectorCallback
import kotlinx.coroutines.flow.StateFlow

class BackEventCollector(private val flow: StateFlow<Any?>, private val callback: BackCallback) {
    // Collecting a state flow never completes normally; the callback is disabled once collection stops.
    suspend fun collect() {
        try {
            flow.collect(FlowCollectorCallback(16, callback))
        } finally {
            // Also runs on cancellation, which is how collection usually ends.
            callback.isEnabled = false
        }
    }
}
