/*
 * Turns location callbacks into channel elements without suspending: source changes become
 * SourceUpdate, fixes become ListMarker.
 */
package app.map2

import android.location.Location
import app.location.LocationKey
import app.location.ListMarker
import app.location.LocationSource
import app.location.SourceUpdate
import app.logging.Log2
import kotlinx.coroutines.channels.ProducerScope

class LocationForwarder(val scope: ProducerScope<Any>) : LocationKey {

    override fun onSourceChanged(granted: Boolean, source: LocationSource) {
        scope.trySend(SourceUpdate(granted, source))
    }

    override fun onLocationChanged(location: Location, source: LocationSource) {
        val result = scope.trySend(ListMarker(location, source))
        // A closed channel is expected once the collector stops, so only other send failures, such
        // as a full buffer, are logged.
        if (result.isFailure && !result.isClosed) {
            Log2.logger.warn("Failed to send location update: $result")
        }
    }
}
