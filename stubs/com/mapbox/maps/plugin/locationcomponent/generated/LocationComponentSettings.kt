// Stand-in for the Mapbox Maps SDK location component settings (not served).
package com.mapbox.maps.plugin.locationcomponent.generated

class LocationComponentSettings private constructor(val enabled: Boolean, val showAccuracyRing: Boolean) {
    fun toBuilder() = Builder().setEnabled(enabled).setShowAccuracyRing(showAccuracyRing)

    class Builder {
        var enabled = false
        var showAccuracyRing = false
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setShowAccuracyRing(show: Boolean) = apply { this.showAccuracyRing = show }
        fun build() = LocationComponentSettings(enabled, showAccuracyRing)
    }
}
