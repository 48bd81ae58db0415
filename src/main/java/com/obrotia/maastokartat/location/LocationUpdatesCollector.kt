package com.obrotia.maastokartat.location

import android.content.Context
import kotlinx.coroutines.flow.flatMapLatest

/**
 * If the location tracking service is running, collects tracking status updates from the
 * fragment's location tracker.
 */
suspend fun LocationDetailsFragment.collectLocationUpdates(context: Context) {
    // Checked once, when called; if the service starts afterwards, nothing is collected.
    if (LocationTrackingService.isRunning(context)) {
        // flatMapLatest follows only the newest tracker, dropping the status flow of the one it
        // replaces.
        locationTracker.value
            .flatMapLatest { tracker -> tracker.trackingStatus }
            .collect { status ->
                when (status) {
                    is TrackingStatus.Tracking -> binding.updateTrackingStatus(status)
                    TrackingStatus.Idle -> trackingStopped()
                    is TrackingStatus.Error -> Unit
                    TrackingStatus.TryingToResume -> Unit
                }
            }
    }
}
