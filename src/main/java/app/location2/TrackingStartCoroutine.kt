package app.location2

import com.obrotia.maastokartat.location.LocationTrackingService

/** Initializes remote location sharing for this service. */
internal suspend fun LocationTrackingService.trackingStartCoroutine() {
    // Suspends until the sharer's initialization returns.
    remoteLocationSharer.initializeSharing(this)
}
