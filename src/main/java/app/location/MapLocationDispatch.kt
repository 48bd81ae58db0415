package app.location

import android.location.Location
import java.util.concurrent.CopyOnWriteArraySet

/** The location source a map's location provider reads (the one the map was given). */
typealias LocationEngine = LocationSource

/** The request a map's location provider makes of its source. */
typealias LocationRequestConfig = LocationRequest

/** Receives a location answer: a fix, or the failure to get one. */
interface LocationListener {
    fun onLocationChanged(location: Location)

    fun onFailure(error: Exception)

    /** A fix from [source], as the map's location provider hands it on. */
    fun dispatch(location: Location, source: LocationSource) = onLocationChanged(location)
}

/** Hands the map's location fixes on to the map's my-location listeners. */
class MyLocationDispatcher : LocationListener {
    val listeners = CopyOnWriteArraySet<LocationListener>()

    override fun onLocationChanged(location: Location) {
        for (listener in listeners) listener.onLocationChanged(location)
    }

    override fun onFailure(error: Exception) {
        for (listener in listeners) listener.onFailure(error)
    }
}

/** What the map's location provider falls back to when its source knows no location yet: none. */
class LocationFallback(val location: Location?)

/** The source's last location where it answers at once, else null. */
val LocationSource.lastLocation: Location?
    get() {
        var last: Location? = null
        getLastLocationOr { last = it as? Location; null }
        return last
    }

/** Stops the updates requested for [listener]. */
fun LocationSource.unregisterListener(listener: LocationKey) = removeLocationUpdates(listener)
