// Stand-in for the Mapbox Maps SDK location component plugin (not served): its provider, puck and settings held as data.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

class LocationComponentPlugin {
    var settings = LocationComponentSettings.Builder().build()
    var locationPuck: LocationPuck = LocationPuck2D()
    var locationProvider: LocationProvider? = null
        private set
    val enabled get() = settings.enabled

    fun setLocationProvider(provider: LocationProvider) {
        locationProvider = provider
    }

    fun updateSettings(block: (LocationComponentSettings.Builder) -> Any?) {
        settings = settings.toBuilder().also { block(it) }.build()
    }
}

val MapView.location: LocationComponentPlugin
    get() = plugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID") { LocationComponentPlugin() }
