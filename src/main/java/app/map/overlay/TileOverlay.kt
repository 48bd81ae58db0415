/*
 * Puts a raster tile overlay onto a Mapbox style. addToStyle either reuses an existing layer named
 * by options.layerId, or builds a raster source and layer and places it among the other
 * TileOverlays in mapDelegate.styleTasks by zIndex. Tile URLs come from the tile source's
 * endpoints or from a provider registered with tileProviderInterceptor. style, rasterSource, layer
 * and tileProvider belong to the current style. detach clears them so addToStyle can run on the
 * next style, and remove also deletes the source and layer from the style and drops the overlay
 * from styleTasks.
 */
package app.map.overlay

import lanmerex.overlay.TileOverlayOptions
import lanmerex.overlay.TileSource
import app.maps.tiles.TileInterceptor
import app.maps.tiles.TileProviderEntry
import mapapi.TileOverlayApi
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.LayerUtils
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.rasterLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.SourceUtils
import com.mapbox.maps.extension.style.sources.generated.RasterSource
import com.mapbox.maps.extension.style.sources.generated.Scheme
import com.mapbox.maps.extension.style.sources.generated.rasterSource
import java.util.UUID
import kotlin.math.sqrt

class TileOverlay(
    options: TileOverlayOptions,
    private val mapDelegate: MapboxMapProvider,
    private val tileProviderInterceptor: TileInterceptor,
) : TileOverlayApi {
    /**
     * addToStyle writes a generated layerId into this object, so later calls reuse that id.
     */
    private val options = options.copy()
    private var style: Style? = null
    private var rasterSource: RasterSource? = null
    private var layer: Layer? = null
    private var tileProvider: TileProviderEntry? = null
    private fun createRasterSource(
        id: String,
        tileSource: TileSource,
    ): RasterSource {
        val endpoints: List<String>
        val provider = tileSource.provider
        // A provider is registered with the interceptor and its urlTemplate becomes the single
        // endpoint. The entry is kept so detach can unregister it.
        if (provider != null) {
            val entry = tileProviderInterceptor.add(provider)
            tileProvider = entry
            endpoints = listOf(entry.urlTemplate)
        } else {
            endpoints = tileSource.endpoints
        }
        return rasterSource(id) {
            tileSet("2.2.0", endpoints) {
                scheme(
                    when (tileSource.scheme) {
                        maps.tiles.TileScheme.XYZ -> Scheme.XYZ
                        maps.tiles.TileScheme.TMS -> Scheme.TMS
                    },
                )
                // A fractional zoom is truncated by toInt; for example, 3.7 becomes 3.
                minZoom(tileSource.minZoom.toInt())
                maxZoom(tileSource.maxZoom.toInt())
                tileSource.bounds?.let {
                    // The bounds are ordered west, south, east, north: southwest longitude and
                    // latitude, then northeast longitude and latitude.
                    bounds(listOf(it.southwest.longitude, it.southwest.latitude, it.northeast.longitude, it.northeast.latitude))
                }
            }
            val dpr =
                (512.0 / sqrt(2.0)).toLong()
            tileSize(dpr)
            // With a prefetch delta of 0, no tiles from other zoom levels are fetched ahead.
            prefetchZoomDelta(0)
            volatile(true)
        }
    }

    fun addToStyle(style: Style) {
        this.style = style
        // A layer that already exists is only given its visibility. No source is created, so
        // rasterSource stays null, and remove later only hides this layer.
        val existing =
            options.layerId?.takeIf { style.styleLayerExists(it) }?.let { LayerUtils.getLayer(style, it) }
        if (existing != null) {
            existing.visibility(if (options.visible) Visibility.VISIBLE else Visibility.NONE)
            layer = existing
        } else {
            val tileSource = options.tileSource
            // Each call gets a fresh source id, so re-adding after a style reload never reuses an
            // earlier source id.
            val sourceId = UUID.randomUUID().toString()
            val source = createRasterSource(sourceId, tileSource)
            SourceUtils.addSource(style, source)
            rasterSource = source
            // The generated id is stored in options, so the next style's addToStyle looks up and
            // reuses the same layer id.
            val id = options.layerId ?: UUID.randomUUID().toString().also { options.layerId = it }
            val layer =
                rasterLayer(id, source.sourceId) {
                    rasterOpacity(options.opacity)
                    visibility(if (options.visible) Visibility.VISIBLE else Visibility.NONE)
                }
            // Stack above the highest overlay whose zIndex does not exceed ours.
            val anchorLayer =
                mapDelegate.styleTasks
                    .filterIsInstance<TileOverlay>()
                    .sortedBy { it.options.zIndex }
                    .lastOrNull { it !== this@TileOverlay && it.layer != null && it.options.zIndex <= options.zIndex }
            // Only overlays that already have a layer, other than this one, can anchor. For
            // example, with placed zIndex 1 and 3 and ours 2, the layer goes above the zIndex 1
            // layer; with ours 0, none qualify. sortedBy keeps list order for ties, so the last of
            // equal zIndex wins.
            if (anchorLayer != null) {
                val anchorLayerId = anchorLayer.layer!!.layerId
                LayerUtils.addLayerAbove(style, layer, anchorLayerId)
            } else {
                // The next fallback is a per-style anchor from providerConfig.styleLayers for the
                // current styleIndex, used only if that layer exists in this style.
                val anchorLayerId =
                    mapDelegate.providerConfig.styleLayers[mapDelegate.styleIndex]
                        ?.takeIf { style.styleLayerExists(it) }
                if (anchorLayerId != null) {
                    LayerUtils.addLayerAbove(style, layer, anchorLayerId)
                } else {
                    // Otherwise keep the tiles below the first labelled symbol layer.
                    val anchor =
                        style.getStyleLayers()
                            .firstOrNull {
                                val l: Layer? = LayerUtils.getLayer(style, it.id)
                                l is SymbolLayer && l.textField != null
                            }?.id
                            ?: "com.mapbox.annotations.points"
                    // If no symbol layer has a text field, the fixed annotation layer id is used
                    // as the anchor.
                    LayerUtils.addLayerBelow(style, layer, anchor)
                }
            }
            this.layer = layer
        }
    }

    /**
     * Unregisters the provider and clears this overlay's references; nothing is removed from the
     * style here.
     */
    private fun detachTileProvider() {
        tileProvider?.let {
            tileProviderInterceptor.remove(it)
            tileProvider = null
        }
        style = null
        rasterSource = null
        this.layer = null
    }

    /** Lets go of the current style (its source, layer and tile provider) before another style loads; [addToStyle] adds it again. */
    fun detach() = detachTileProvider()

    override fun remove() {
        // The layer is removed before its source because the layer draws from that source. This
        // branch runs only when this overlay created the source.
        rasterSource?.let { source ->
            layer?.let {
                style?.removeStyleLayer(it.layerId)
                layer = null
            }
            style?.removeStyleSource(source.sourceId)
        } ?: run {
            // Nothing could be removed from the style; just hide the layer.
            layer?.visibility(Visibility.NONE)
            layer = null
        }
        detachTileProvider()
        // Once dropped from styleTasks, this overlay is no longer a z-order anchor for later
        // overlays.
        mapDelegate.styleTasks.remove(this)
    }
}
