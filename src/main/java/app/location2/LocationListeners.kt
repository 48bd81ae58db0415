package app.location2

import android.app.Activity
import android.location.Location
import android.os.Looper
import app.location.LocationKey
import app.location.LocationSource

/** A one-shot listener of [ReferencePressureManager.getCurrentLocation]: hands on the first location, then stops. */
class OneShotLocationListener(
    val request: LocationRequest,
    private val onLocation: (Location) -> Unit,
) : LocationKey {
    override fun onSourceChanged(enabled: Boolean, source: LocationSource) {}

    override fun onLocationChanged(location: Location, source: LocationSource) {
        source.removeLocationUpdates(this)
        onLocation(location)
    }
}

fun LocationSource.addListener(activity: Activity?, request: LocationRequest, onLocation: (Location) -> Unit): OneShotLocationListener =
    OneShotLocationListener(request, onLocation)

/** Starts [listener]'s request; false when the source can't take it. */
fun LocationSource.requestUpdates(listener: OneShotLocationListener): Boolean =
    try {
        requestLocationUpdates(listener.request.toUpdateRequest(), listener, Looper.getMainLooper())
        true
    } catch (e: SecurityException) {
        false
    }

fun LocationSource.removeUpdates(listener: OneShotLocationListener) = removeLocationUpdates(listener)
