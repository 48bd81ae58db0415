// Stand-in for the Mapbox Maps SDK compass settings (not served).
package com.mapbox.maps.plugin.compass.generated

class CompassSettings private constructor(val margins: List<Int>, val enabled: Boolean, val fadeWhenFacingNorth: Boolean, val position: Int) {
    fun toBuilder() = Builder().setMargins(margins[0], margins[1], margins[2], margins[3]).setEnabled(enabled).setFadeWhenFacingNorth(fadeWhenFacingNorth).setPosition(position)

    class Builder {
        var enabled = true
        var margins = listOf(0, 0, 0, 0)
        fun setMargins(left: Int, top: Int, right: Int, bottom: Int) = apply { margins = listOf(left, top, right, bottom) }
        var fadeWhenFacingNorth = true
        var position = 8388661
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setFadeWhenFacingNorth(fade: Boolean) = apply { this.fadeWhenFacingNorth = fade }
        fun setPosition(position: Int) = apply { this.position = position }
        fun build() = CompassSettings(margins, enabled, fadeWhenFacingNorth, position)
    }
}
