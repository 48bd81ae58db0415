package app.location

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import java.util.LinkedHashMap

/**
 * A [LocationSource] whose locations are produced by the subclass through [emitLocation]
 * (e.g. a played-back track): keeps the registered listeners and the last location.
 */
abstract class AbstractLocationSource : LocationSource {
    private val listeners = LinkedHashMap<LocationKey, Looper?>()

    @Volatile
    var lastLocation: Location? = null
        private set

    override fun getLastLocation(callback: OnCanceledListener) {
        val location = lastLocation
        if (location != null) {
            callback.onSuccess(location)
        } else {
            callback.onFailure(LocationUnavailableException(null))
        }
    }

    override fun getLastLocationOr(callback: (Any?) -> Any?) {
        lastLocation?.let { callback(it) }
    }

    override fun checkLocationSettings(
        context: Context,
        locationRequests: List<Any>,
        callback: (LocationSettingsResult) -> Unit,
    ) {
        callback(LocationSettingsResult(LocationSettingsState(isGpsUsable = true)))
    }

    override fun requestLocationUpdates(request: LocationUpdateRequest, listener: LocationKey, looper: Looper?) {
        synchronized(listeners) { listeners[listener] = looper }
    }

    override fun removeLocationUpdates(listener: LocationKey) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /** Delivers [location] to every listener, on the thread of the looper it registered with. */
    fun emitLocation(location: Location) {
        lastLocation = location
        val targets = synchronized(listeners) { listeners.entries.map { it.key to it.value } }
        for ((listener, looper) in targets) {
            if (looper == null || looper.isCurrentThread) {
                listener.onLocationChanged(location, this)
            } else {
                Handler(looper).post { listener.onLocationChanged(location, this) }
            }
        }
    }
}
