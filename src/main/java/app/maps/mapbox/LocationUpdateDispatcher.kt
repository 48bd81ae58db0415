/*
 * Feeds device locations from a LocationEngine into the Mapbox location component and forwards
 * each one to an app listener. The engine subscription follows the consumer count: the first
 * consumer registered starts updates on the main looper, and removing the last one stops them.
 * Each location becomes a point, an accuracy radius and a bearing for every consumer, and invalid
 * coordinates or bearing are skipped. A second set marks consumers that have not yet had a
 * dispatch, so that their first radius update is shown without animation.
 */
package app.maps.mapbox

import app.flow2.onLocationSourceChanged
import app.flow2.requestLocationUpdatesOnMainLooper
import app.flow2.validFloat
import app.location.LocationEngine
import app.location.LocationFallback
import app.location.LocationKey
import app.location.LocationListener
import app.location.LocationRequestConfig
import app.location.LocationSource
import app.location.lastLocation
import app.location.unregisterListener

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider

import android.location.Location

/**
 * Implementation of [LocationProvider] that dispatches the raw location updates to Mapbox
 */
class LocationUpdateDispatcher(
    val locationEngine: LocationEngine,
    val locationSource: LocationRequestConfig,
    val locationListener: LocationListener
) : LocationProvider, LocationKey {


    /**
     * An insertion-ordered set, so a consumer registered twice is stored and notified once;
     * whether it is empty decides when engine updates start and stop.
     */
    val locationConsumers = LinkedHashSet<LocationConsumer>()

    // tracks newly added consumers
    private val newConsumers = LinkedHashSet<LocationConsumer>()


    /**
     * Only the new source is passed on; the Bluetooth flag is not used here.
     */
    override fun onSourceChanged(isBluetoothMode: Boolean, source: LocationSource) {
        onLocationSourceChanged(source)
    }

    /**
     * Dispatches the location to the registered consumers and to the listener
     */
    override fun onLocationChanged(location: Location, source: LocationSource) {

        // A NaN or infinite coordinate gives no point, which skips the location and accuracy
        // updates but still lets the bearing and the listener through.
        val point =
            if (location.longitude.isInfinite() || location.longitude.isNaN() ||
                location.latitude.isInfinite() || location.latitude.isNaN()
            ) {
                null
            } else {
                Point.fromLngLat(location.longitude, location.latitude)
            }

        // The bearing is passed on only when validFloat accepts it.
        val bearingDeg = location.bearing.validFloat()?.toDouble()

        // Iterate over a copy, the consumers may change while dispatching
        for (consumer in ArrayList(locationConsumers)) {
            // newly added consumers get the accuracy radius without animation
            if (point != null) {
                consumer.onLocationUpdated(point)
                if (newConsumers.contains(consumer)) {
                    consumer.onHorizontalAccuracyRadiusUpdated(
                        *doubleArrayOf(location.accuracy.toDouble())
                    ) { duration = 0 }
                } else {
                    consumer.onHorizontalAccuracyRadiusUpdated(
                        *doubleArrayOf(location.accuracy.toDouble())
                    )
                }
            }
            if (bearingDeg != null) {
                consumer.onBearingUpdated(*doubleArrayOf(bearingDeg))
            }
            // After its first dispatch the consumer is no longer new, even if no point was sent,
            // so its later radius changes animate.
            newConsumers.remove(consumer)
        }

        // The listener gets every location, including ones whose coordinates were rejected for the
        // consumers.
        locationListener.dispatch(location, source)
    }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {

        // This is checked before adding, so updates are requested only when the count goes from
        // zero to one.
        if (locationConsumers.isEmpty()) {
            locationEngine.requestLocationUpdatesOnMainLooper(locationSource, this)
        }

        locationConsumers.add(locationConsumer)
        newConsumers.add(locationConsumer)

        // No animation
        locationConsumer.onPuckLocationAnimatorDefaultOptionsUpdated { duration = 0 }

        // no last known location yet
        locationEngine.lastLocation?.let {
            // Replays the last known location at once, so a new consumer is placed without waiting
            // for the next fix; this also reaches the existing consumers and the listener.
            onLocationChanged(it, locationEngine)
        } ?: LocationFallback(null)
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.remove(locationConsumer)
        newConsumers.remove(locationConsumer)

        if (locationConsumers.isEmpty()) {
            locationEngine.unregisterListener(this)
        }
    }
}
