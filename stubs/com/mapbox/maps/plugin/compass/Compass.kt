// Stand-in for the Mapbox Maps SDK compass plugin (not served): its settings held as data.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.generated.CompassSettings

class CompassPlugin {
    var settings = CompassSettings.Builder().build()
    fun updateSettings(block: CompassSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
    }
}

val MapView.compass: CompassPlugin
    get() = plugin("MAPBOX_COMPASS_PLUGIN_ID") { CompassPlugin() }
