package app.util

import app.track.TrackCallback
import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Flows over the app's listener-based objects. */
object AnnotationUtils {
    /** Emits once at once and then each time [collector] starts, stops or resets its track (through its callbacks). */
    fun asFlow(collector: TrackCollector): Flow<Unit> = callbackFlow {
        val callback = object : TrackCallback {
            override fun start() {
                trySend(Unit)
            }

            override fun stop() {
                trySend(Unit)
            }

            override fun reset() {
                trySend(Unit)
            }
        }
        collector.callbacks.add(callback)
        trySend(Unit)
        awaitClose { collector.callbacks.remove(callback) }
    }
}
