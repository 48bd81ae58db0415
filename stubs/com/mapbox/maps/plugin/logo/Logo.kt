// Stand-in for the Mapbox Maps SDK logo plugin (not served): its settings held as data.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.logo.generated.LogoSettings

class LogoPlugin {
    var settings = LogoSettings.Builder().build()
    fun updateSettings(block: LogoSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
    }
}

val MapView.logo: LogoPlugin
    get() = plugin("MAPBOX_LOGO_PLUGIN_ID") { LogoPlugin() }
