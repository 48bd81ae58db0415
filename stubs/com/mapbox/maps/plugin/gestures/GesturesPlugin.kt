// Stand-in for the Mapbox Maps SDK gestures plugin settings and gesture manager (not served): held as data.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

class MoveGestureDetector {
    var moveThreshold = 0f
}

class AndroidGesturesManager {
    val moveGestureDetector: MoveGestureDetector? = MoveGestureDetector()
}

class GesturesPlugin {
    var settings = GesturesSettings.Builder().build()
    private val manager = AndroidGesturesManager()
    fun getGesturesManager(): AndroidGesturesManager = manager
    fun updateSettings(block: GesturesSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
    }
}

val MapView.gestures: GesturesPlugin
    get() = plugin("MAPBOX_GESTURES_PLUGIN_ID") { GesturesPlugin() }
