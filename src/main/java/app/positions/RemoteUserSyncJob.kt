/*
 * Launches a job in the given scope that sends the device's own location to the listed users until
 * that scope is cancelled.
 */
package app.positions

import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal fun RemoteLocationSharer.syncRemoteUsers(
    scope: CoroutineScope,
    userIds: List<String>) = scope.launch {
    // flatMapLatest restarts location updates whenever the interval changes, onStart sends the
    // last known location first, and distinctUntilChanged skips a location equal to the one just
    // sent.
    intervalFlow.flatMapLatest { interval ->
        locationUpdates(interval)
    }.onStart {
        // Start with the last known own location
        emit(LocationTrackingService.lastLocation())
    }.distinctUntilChanged().collect { location ->
        sendLocationUpdate(location, userIds)
    }
}
