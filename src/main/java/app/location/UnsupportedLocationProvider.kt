/*
 * Implements LocationSource with no location support. Last-location reads fail with
 * UnsupportedOperationException, settings checks report an UnsupportedSettingsState, and update
 * requests and removals do nothing.
 */
package app.location

import android.content.Context
import android.os.Looper

class UnsupportedLocationProvider : LocationSource {
    override fun getLastLocation(callback: OnCanceledListener) {
        // The failure is delivered through the callback rather than thrown, so callers handle it
        // the same way as any other read failure.
        callback.onFailure(UnsupportedOperationException())
    }

    override fun getLastLocationOr(callback: (Any?) -> Any?) {
        UnsupportedOperationException()
    }

    override fun checkLocationSettings(
        context: Context,
        locationRequests: List<Any>,
        callback: (LocationSettingsResult) -> Unit,
    ) {
        callback.invoke(
            LocationSettingsResult(
                locationSettingsState = UnsupportedSettingsState(),
            ),
        )
    }

    override fun requestLocationUpdates(
        request: LocationUpdateRequest,
        listener: LocationKey,
        looper: Looper?,
    ) = Unit

    override fun removeLocationUpdates(listener: LocationKey) = Unit
}
