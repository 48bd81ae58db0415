/*
 * Finishes a successful style load. It cancels and clears the pending job in jobRef, re-adds every
 * tile overlay to the new style, and binds a raster DEM source, terrain and a sky layer. The rest
 * runs later on owner.scope: the optional callback, clearing styleLoading, and switching to a
 * style index queued during the load.
 */
package app.map.overlay

import com.mapbox.common.Cancelable
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.skyLayer
import com.mapbox.maps.extension.style.sources.generated.rasterDemSource
import com.mapbox.maps.extension.style.terrain.generated.terrain
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class StyleLoadedHandler(
    private val jobRef: Ref.ObjectRef<Cancelable?>,
    private val tiles: List<TileOverlay>,
    private val owner: MapboxMapProvider,
    private val callback: Style.OnStyleLoaded?,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val job = jobRef.element
        job?.cancel()
        jobRef.element = null
        tiles.forEach { it.addToStyle(style) }
        val w3Data = owner.styleFeature
        rasterDemSource("terrain_mapbox") {
            url("mapbox://mapbox.terrain-rgb")
            tileSize(512)
        }.bindTo(style)
        // The terrain flag is read from owner.styleFeature on every load, so a changed flag takes
        // effect on the next style load.
        if (w3Data.enabled) {
            terrain("terrain_mapbox") {
                exaggeration(1.25)
            }.bindTo(style)
        } else {
            terrain("").bindTo(style)
        }
        skyLayer("sky") {
            skyAtmosphereSun(listOf(345.36, 17.14))
            skyAtmosphereSunIntensity(15.0)
        }.bindTo(style)
        owner.scope
            .launch {
                // yield suspends once, so other work queued on the scope can run before the
                // callback gets the style.
                yield()
                callback?.onStyleLoaded(style)
                owner.styleLoading = false
                owner.pendingStyleIndex?.let {
                    owner.pendingStyleIndex = null
                    owner.switchStyle(0.0f, it)
                }
            }
    }
}
