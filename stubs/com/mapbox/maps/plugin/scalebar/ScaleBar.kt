// Stand-in for the Mapbox Maps SDK scale bar plugin (not served): its settings held as data.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarSettings {
    var enabled = true
}

open class ScaleBarPluginImpl {
    val settings = ScaleBarSettings()
    var distancePerPixel = 0f
    fun updateSettings(block: ScaleBarSettings.() -> Unit) = settings.block()
}

val MapView.scalebar: ScaleBarPluginImpl
    get() = plugin("MAPBOX_SCALEBAR_PLUGIN_ID") { ScaleBarPluginImpl() }
