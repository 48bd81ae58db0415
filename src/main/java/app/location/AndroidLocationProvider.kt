/*
 * Serves location requests directly from the platform LocationManager, always using the GPS
 * provider. One-shot reads go through getLastKnownLocation and report to the callback. Continuous
 * updates wrap each LocationKey in a ForwardingLocationListener, register it with the platform,
 * and store it in listenerMap so removeLocationUpdates can unregister that same object. Each key
 * maps to at most one platform listener, because a new request first drops any earlier one for
 * that key.
 */
package app.location

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.common.CallbackAdapter
import util.AnnotationUtils.isValidLocation
import java.util.Collections
import java.util.LinkedHashMap

class AndroidLocationProvider(
    val locationManager: LocationManager,
) : LocationSource {
    /**
     * Keyed by caller key. The value must be the exact listener instance handed to the platform,
     * because removeUpdates matches by that object.
     */
    private val listenerMap = Collections.synchronizedMap<LocationKey, LocationListener>(
        LinkedHashMap()
    )

    override fun getLastLocation(callback: OnCanceledListener) {
        // A thrown exception, such as a missing location permission, goes to onFailure and ends
        // the call, so the branch below never runs for it.
        val location = try {
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?.takeIf {
                    isValidLocation(it)
                }
        } catch (e: Exception) {
            callback.onFailure(e)
            return
        }

        // A missing fix and a fix that fails isValidLocation both end here as
        // LocationUnavailableException.
        if (location != null) {
            callback.onSuccess(location)
        } else {
            callback.onFailure(LocationUnavailableException(null))
        }
    }

    override fun getLastLocationOr(callback: (Any?) -> Any?) {
        getLastLocation(
            callback = CallbackAdapter(callback, 27) { },
        )
    }

    override fun checkLocationSettings(
        context: Context,
        locationRequests: List<Any>,
        callback: (LocationSettingsResult) -> Unit,
    ) {
        // The result reflects only whether the GPS provider is enabled.
        val isProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        callback.invoke(
            LocationSettingsResult(
                locationSettingsState = LocationSettingsState(
                    isGpsUsable = isProviderEnabled,
                ),
            )
        )
    }

    override fun requestLocationUpdates(
        request: LocationUpdateRequest,
        listener: LocationKey,
        looper: Looper?,
    ) {
        // Unregisters any earlier listener for this key first, so repeating a request replaces it
        // rather than leaving two platform listeners delivering to one key.
        removeLocationUpdates(listener)

        val locationListener = ForwardingLocationListener(
            callback = listener,
            source = this,
            locationSource = this,
        )

        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            request.intervalMillis,
            request.minUpdateDistanceMeters,
            locationListener,
            looper,
        )

        // Stored only after the platform call returns, so if registration throws, the map keeps no
        // entry for this key.
        listenerMap[listener] = locationListener
    }

    override fun removeLocationUpdates(listener: LocationKey) {
        // An unknown key is a no-op, and the platform is only asked to unregister a listener this
        // provider added.
        val locationListener = listenerMap.remove(listener)
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener)
        }
    }
}
