package app.map.overlay

import annotation.AnnotationController
import com.mapbox.maps.MapController
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.terrain.generated.terrain
import com.mapbox.maps.plugin.MapDelegateProviderImpl

class StyleLoadedDispatcher(
    private val kind: Int,
    private val target: Any,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> (target as TileOverlay).addToStyle(style)
            1 -> {
                if ((target as AnnotationController).enabled) {
                    terrain("terrain_mapbox") {
                        exaggeration(1.25)
                    }.bindTo(style)
                } else {
                    terrain("").bindTo(style)
                }
            }
            2 -> MapController.c(target as MapController, style)
            3 -> MapboxMap.b(target as MapboxMap, style)
            else -> MapDelegateProviderImpl.a(target as (Any?) -> Any, style)
        }
    }
}
