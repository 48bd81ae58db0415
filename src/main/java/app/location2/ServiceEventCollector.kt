/*
 * Routes values from the service's flows to a reaction chosen by kind. Kinds 0 and 2 call
 * updateState, kinds 1 and 3 push Unit into the event holder, and any other kind rebuilds and
 * posts the notification.
 */
package app.location2

import com.obrotia.maastokartat.location.LocationTrackingService
import kotlinx.coroutines.flow.FlowCollector

class ServiceEventCollector(private val service: LocationTrackingService, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                service.updateState()
            }
            1 -> {
                // tryEmit doesn't suspend, so whether the signal is kept depends on the event
                // holder's buffer.
                service.eventHolder.tryEmit(Unit)
            }
            2 -> {
                // The casts in kinds 2, 3 and above throw ClassCastException if the flow carries
                // another type, so each kind must match the flow it collects.
                val isEnabled = value as Boolean
                service.updateState()
            }
            3 -> {
                val unit = value as Unit
                service.eventHolder.tryEmit(Unit)
            }
            else -> {
                val unit = value as Unit
                // The notification is posted with id 2 only while notificationCount is above zero;
                // at zero the update is dropped.
                if (service.notificationCount > 0) {
                    service.notificationManager.notify(2, service.buildNotification())
                }
            }
        }
    }
}
