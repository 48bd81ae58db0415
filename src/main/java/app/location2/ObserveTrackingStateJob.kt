/*
 * Collects the destination tracker's distance flow, and each value makes ServiceEventCollector
 * kind 1 signal the service's event holder.
 */
package app.location2

import com.obrotia.maastokartat.location.LocationTrackingService

class ObserveTrackingStateJob(private val service: LocationTrackingService) {
    suspend fun run() {
        (service.destinationTracker.distanceFlow.value as kotlinx.coroutines.flow.Flow<*>).collect(ServiceEventCollector(service, 1))
    }
}
