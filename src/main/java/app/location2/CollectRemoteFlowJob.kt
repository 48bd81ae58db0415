/*
 * Collects the remote sharer's sharing events, and each event makes ServiceEventCollector kind 3
 * signal the service's event holder.
 */
package app.location2

import com.obrotia.maastokartat.location.LocationTrackingService

class CollectRemoteFlowJob(private val service: LocationTrackingService) {
    suspend fun run() {
        service.remoteLocationSharer.sharingEventsFlow.collect(ServiceEventCollector(service, 3))
    }
}
