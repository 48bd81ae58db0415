// Stand-in for the Mapbox Maps SDK colour helpers (not served).
package com.mapbox.maps.extension.style.utils

import android.graphics.Color

object ColorUtils {
    /** The colour as the style spec writes it, e.g. `rgba(255, 0, 0, 1.0)`. */
    @JvmStatic
    fun colorToRgbaString(color: Int): String =
        "rgba(${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}, ${Color.alpha(color) / 255.0})"
}
