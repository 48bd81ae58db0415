// Stand-in for the Mapbox Maps SDK raster, symbol and sky layers (not served): their properties held as data.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class RasterLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun rasterOpacity(opacity: Double) = apply { properties["raster-opacity"] = opacity }
    fun rasterOpacity(opacity: Float) = rasterOpacity(opacity.toDouble())
    fun rasterFadeDuration(duration: Double) = apply { properties["raster-fade-duration"] = duration }
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    val textField: String? get() = properties["text-field"] as String?
    fun textField(text: String) = apply { properties["text-field"] = text }
}

interface SkyLayerDsl {
    fun skyAtmosphereSun(sun: List<Double>): SkyLayer
    fun skyAtmosphereSunIntensity(intensity: Double): SkyLayer
}

class SkyLayer(layerId: String) : Layer(layerId, null), SkyLayerDsl {
    override fun skyAtmosphereSun(sun: List<Double>) = apply { properties["sky-atmosphere-sun"] = sun }
    override fun skyAtmosphereSunIntensity(intensity: Double) = apply { properties["sky-atmosphere-sun-intensity"] = intensity }
}

fun rasterLayer(layerId: String, sourceId: String, block: RasterLayer.() -> Unit): RasterLayer =
    RasterLayer(layerId, sourceId).apply(block)

fun skyLayer(layerId: String, block: SkyLayerDsl.() -> Unit): SkyLayer = SkyLayer(layerId).apply(block)
