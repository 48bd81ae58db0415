/*
 * Satisfies LocationProvider with two empty methods, so a registered consumer never receives
 * location updates from it.
 */
package app.map.overlay

import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider

class EmptyLocationProvider : LocationProvider {
    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
    }
}
