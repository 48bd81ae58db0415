package app.location2

import com.obrotia.maastokartat.location.LocationTrackingService
import kotlinx.coroutines.delay

/** Stops the service after 5000 ms. */
internal suspend fun LocationTrackingService.serviceStopDelayCoroutine() {
    // If the calling coroutine is cancelled during this delay, stopSelf is never reached.
    delay(5000L)
    stopSelf()
}
