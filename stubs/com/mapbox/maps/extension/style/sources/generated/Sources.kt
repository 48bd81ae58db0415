// Stand-in for the Mapbox Maps SDK raster sources (not served): tile URLs and options held as data.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.Style
import com.mapbox.maps.StyleItem
import com.mapbox.maps.extension.style.StyleBindable

enum class Scheme(val value: String) { XYZ("xyz"), TMS("tms") }

open class RasterSource(sourceId: String) : StyleItem(sourceId), StyleBindable {
    val sourceId: String get() = id

    fun url(url: String) = apply { properties["url"] = url }
    fun tileSize(tileSize: Long) = apply { properties["tileSize"] = tileSize }
    fun prefetchZoomDelta(delta: Long) = apply { properties["prefetch-zoom-delta"] = delta }
    fun volatile(volatile: Boolean) = apply { properties["volatile"] = volatile }
    fun tileSet(tilejson: String, tiles: List<String>, block: TileSet.() -> Unit) =
        apply { properties["tiles"] = tiles; properties["tilejson"] = tilejson; TileSet(properties).block() }

    override fun bindTo(style: Style) = style.addSource(this)

    class TileSet(private val properties: MutableMap<String, Any?>) {
        fun scheme(scheme: Scheme) { properties["scheme"] = scheme }
        fun minZoom(minZoom: Int) { properties["minzoom"] = minZoom }
        fun maxZoom(maxZoom: Int) { properties["maxzoom"] = maxZoom }
        fun bounds(bounds: List<Double>) { properties["bounds"] = bounds }
    }
}

class RasterDemSource(sourceId: String) : RasterSource(sourceId)

fun rasterSource(id: String, block: RasterSource.() -> Unit): RasterSource = RasterSource(id).apply(block)

fun rasterDemSource(id: String, block: RasterDemSource.() -> Unit): RasterDemSource = RasterDemSource(id).apply(block)
