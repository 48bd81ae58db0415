package app.flow2

import android.os.Looper
import app.location.LocationKey
import app.location.LocationRequest
import app.location.LocationSource
import app.logging.AppLog
import com.google.android.gms.maps.model.LatLng

/** The value, or null where it is NaN or infinite. */
fun Float.validFloat(): Float? = takeUnless { it.isNaN() || it.isInfinite() }

/** The point, or null where a coordinate is NaN or infinite. */
fun LatLng.validLatLng(): LatLng? =
    takeUnless { latitude.isNaN() || latitude.isInfinite() || longitude.isNaN() || longitude.isInfinite() }

/** Requests location updates for [listener], delivered on the main thread. */
fun LocationSource.requestLocationUpdatesOnMainLooper(request: LocationRequest, listener: LocationKey) =
    requestLocationUpdates(request, listener, Looper.getMainLooper())

/** The map's location source became usable or unusable. */
fun onLocationSourceChanged(source: LocationSource) {
    AppLog.debug("Map location source changed: $source")
}
