// Stand-in for the Mapbox Maps SDK logo settings (not served).
package com.mapbox.maps.plugin.logo.generated

class LogoSettings private constructor(val margins: List<Int>, val enabled: Boolean) {
    fun toBuilder() = Builder().setMargins(margins[0], margins[1], margins[2], margins[3]).setEnabled(enabled)

    class Builder {
        var enabled = true
        var margins = listOf(0, 0, 0, 0)
        fun setMargins(left: Int, top: Int, right: Int, bottom: Int) = apply { margins = listOf(left, top, right, bottom) }
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun build() = LogoSettings(margins, enabled)
    }
}
