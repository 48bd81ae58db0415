package app.map2

import android.os.Looper
import app.location.LocationCallback
import app.location.LocationSource
import app.common.DeferredAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@JvmInline
value class LocationUpdatesCoroutine(val scope: ProducerScope<Any>) {

    suspend fun run(source: LocationSource, callback: LocationCallback, looper: Looper) {
        val forwarder = LocationForwarder(scope)
        source.requestUpdates(callback, forwarder, looper)

        // Keeps the flow open until the collector cancels, then runs the cleanup action.
        scope.awaitClose(DeferredAction(source, 3, forwarder))
    }
}
