// Stand-in for the Mapbox Maps SDK attribution plugin (not served): its settings and dialog manager held as data.
package com.mapbox.maps.plugin.attribution

import android.content.Context
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

/** Telemetry of the SDK; the stand-in sends nothing and only keeps the user's choice. */
class MapTelemetry {
    var sessionEnabled = true
    var userRequestState = true
    fun disableTelemetrySession() { sessionEnabled = false }
    fun setUserTelemetryRequestState(enabled: Boolean) { userRequestState = enabled }
}

class MapAttributionDelegate {
    private val telemetry = MapTelemetry()
    fun telemetry(): MapTelemetry = telemetry
}

interface AttributionDialogManager

class AttributionDialogManagerImpl(val context: Context) : AttributionDialogManager

class AttributionPlugin {
    var settings = AttributionSettings.Builder().build()
    var iconColor: Int = 0
    var dialogManager: AttributionDialogManager? = null
    private val delegate = MapAttributionDelegate()
    fun getMapAttributionDelegate(): MapAttributionDelegate = delegate
    fun setCustomAttributionDialogManager(manager: AttributionDialogManager) { dialogManager = manager }
    fun updateSettings(block: AttributionSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
    }
}

val MapView.attribution: AttributionPlugin
    get() = plugin("MAPBOX_ATTRIBUTION_PLUGIN_ID") { AttributionPlugin() }
