package app.map.overlay

import annotation.AnnotationController
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.terrain.generated.terrain

/**
 * Style-loaded callback chosen by kind: 0 adds a TileOverlay, 1 sets terrain from an
 * AnnotationController's enabled flag, and other kinds do nothing.
 */
class StyleLoadedDispatcher(
    private val kind: Int,
    private val target: Any,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> (target as TileOverlay).addToStyle(style)
            1 -> {
                if ((target as AnnotationController).enabled) {
                    // Refers to the raster-DEM source that StyleLoadedHandler binds under the same
                    // id.
                    terrain("terrain_mapbox") {
                        exaggeration(1.25)
                    }.bindTo(style)
                } else {
                    terrain("").bindTo(style)
                }
            }
            // Kinds 2-4 were the Mapbox SDK's own style callbacks, merged into this class; the stand-in runs its own.
            else -> Unit
        }
    }
}
