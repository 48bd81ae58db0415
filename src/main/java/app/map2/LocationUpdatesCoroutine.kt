package app.map2

import android.os.Looper
import app.location.LocationUpdateRequest
import app.location.LocationSource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@JvmInline
value class LocationUpdatesCoroutine(val scope: ProducerScope<Any>) {

    suspend fun run(source: LocationSource, callback: LocationUpdateRequest, looper: Looper) {
        // removeLocationUpdates must get this same forwarder instance, so it is captured for the
        // cleanup lambda.
        val forwarder = LocationForwarder(scope)
        source.requestLocationUpdates(callback, forwarder, looper)

        // Keeps the flow open until the collector cancels, then runs the cleanup action.
        scope.awaitClose { source.removeLocationUpdates(forwarder) }
    }
}
