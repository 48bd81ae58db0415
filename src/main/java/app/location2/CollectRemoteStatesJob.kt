/*
 * Collects the remote sharer's active state, and each Boolean makes ServiceEventCollector kind 2
 * call the service's updateState.
 */
package app.location2

import com.obrotia.maastokartat.location.LocationTrackingService

class CollectRemoteStatesJob(private val service: LocationTrackingService) {
    suspend fun run() {
        service.remoteLocationSharer.sharingActive.collect(ServiceEventCollector(service, 2))
    }
}
