// Stand-in for the Mapbox Maps SDK gestures settings (not served): which gestures the map answers.
package com.mapbox.maps.plugin.gestures.generated

class GesturesSettings private constructor(private val values: Map<String, Boolean>) {
    fun isEnabled(name: String) = values[name] ?: true

    fun toBuilder() = Builder().also { it.values.putAll(values) }

    class Builder {
        internal val values = HashMap<String, Boolean>()
        fun setPinchToZoomEnabled(enabled: Boolean) = apply { values["pinchToZoom"] = enabled }
        fun setDoubleTapToZoomInEnabled(enabled: Boolean) = apply { values["doubleTapToZoomIn"] = enabled }
        fun setDoubleTouchToZoomOutEnabled(enabled: Boolean) = apply { values["doubleTouchToZoomOut"] = enabled }
        fun setQuickZoomEnabled(enabled: Boolean) = apply { values["quickZoom"] = enabled }
        fun setScrollEnabled(enabled: Boolean) = apply { values["scroll"] = enabled }
        fun setRotateEnabled(enabled: Boolean) = apply { values["rotate"] = enabled }
        fun setPitchEnabled(enabled: Boolean) = apply { values["pitch"] = enabled }
        fun setPinchToZoomDecelerationEnabled(enabled: Boolean) = apply { values["pinchToZoomDeceleration"] = enabled }
        fun setRotateDecelerationEnabled(enabled: Boolean) = apply { values["rotateDeceleration"] = enabled }
        fun build() = GesturesSettings(HashMap(values))
    }
}
