/*
 * Samples the service's event holder at most once per 1000 ms, and each sample makes
 * ServiceEventCollector kind 4 refresh the notification.
 */
package app.location2

import kotlinx.coroutines.flow.sample
import com.obrotia.maastokartat.location.LocationTrackingService

class PeriodicUpdateJob(private val service: LocationTrackingService) {
    suspend fun run() {
        service.eventHolder.sample(1000L).collect(ServiceEventCollector(service, 4))
    }
}
