// Stand-in for the Mapbox Maps SDK source helpers (not served).
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.generated.RasterSource

object SourceUtils {
    @JvmStatic
    fun addSource(style: Style, source: RasterSource) = source.bindTo(style)
}
