/*
 * Collects the destination tracker's state flow, and each state makes ServiceEventCollector kind 0
 * call the service's updateState.
 */
package app.location2

import com.obrotia.maastokartat.location.LocationTrackingService

class StartTrackingJob(private val service: LocationTrackingService) {
    suspend fun run() {
        service.destinationTracker.destinationStateFlow.collect(ServiceEventCollector(service, 0))
    }
}
