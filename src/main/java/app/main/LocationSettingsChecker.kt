/*
 * Checks whether the device location settings satisfy the tracking service's location request. If
 * they do not, it logs the problem and posts a LocationSettingsProblem event, unless that notice
 * is already flagged as shown.
 */
package app.main

import android.content.Context
import logging.Log
import com.obrotia.maastokartat.location.LocationTrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LocationSettingsChecker(
    private val viewModel: MainViewModel,
    private val request: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val locationRequests = arrayOf(LocationTrackingService.locationRequest)
        // Bridges the callback-based check into a suspension, so the coroutine resumes with the
        // settings result when the callback fires.
        val settings = suspendCancellableCoroutine { cont ->
            viewModel.locationSource.checkLocationSettings(
                request,
                locationRequests.toList(),
                { cont.resume(it) }
            )
        }
        if (!settings.result.isSuccess) {
            Log.error(settings.result.statusMessage, "Location settings problem")
            // The shownNotices flag gates the event, so the notice is not posted again once it is
            // marked as shown.
            if (!viewModel.shownNotices.locationSettings) {
                viewModel.postEvent(LocationSettingsProblem(settings))
            }
        }
    }
}
