package app.location2

import app.flow2.createTickerFlow
import com.obrotia.maastokartat.location.LocationTrackingService

class PeriodicUpdateJob(private val service: LocationTrackingService) {
    suspend fun run() {
        createTickerFlow(service.eventHolder, 1000L).collect(ServiceEventCollector(service, 4))
    }
}
