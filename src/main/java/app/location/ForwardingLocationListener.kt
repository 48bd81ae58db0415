/*
 * Adapts platform LocationListener callbacks to a LocationKey, passing the owning
 * AndroidLocationProvider as the source. Locations are forwarded only when they pass
 * isValidLocation. Provider enable and disable events each become one onSourceChanged call
 * carrying the GPS provider's current state.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import util.AnnotationUtils.isValidLocation

class ForwardingLocationListener(
    private val callback: LocationKey,
    private val source: AndroidLocationProvider,
    private val locationSource: AndroidLocationProvider,
) : LocationListener {
    override fun onLocationChanged(locations: MutableList<Location>) {
        // The platform default implementation calls onLocationChanged(Location) once per element,
        // so batched fixes pass through the same validity filter.
        super.onLocationChanged(locations)
    }

    override fun onFlushComplete(requestCode: Int) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
        // The provider argument is ignored and the flag is read fresh from the GPS provider, so
        // enable and disable events produce the same call shape.
        val isEnabled =
            locationSource.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        callback.onSourceChanged(
            enabled = isEnabled,
            source = source,
        )
    }

    override fun onProviderDisabled(provider: String) {
        val isEnabled =
            locationSource.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        callback.onSourceChanged(
            enabled = isEnabled,
            source = source,
        )
    }

    override fun onLocationChanged(location: Location) {
        if (isValidLocation(location)) {
            callback.onLocationChanged(
                location = location,
                source = source
            )
        }
    }
}
