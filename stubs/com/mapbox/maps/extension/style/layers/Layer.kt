// Stand-in for the Mapbox Maps SDK style layers (not served): layer id, source, position and paint/layout properties held as data.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.StyleItem
import com.mapbox.maps.extension.style.StyleBindable
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(layerId: String, val sourceId: String?) : StyleItem(layerId), StyleBindable {
    val layerId: String get() = id
    var belowLayerId: String? = null

    fun visibility(visibility: Visibility) = apply { properties["visibility"] = visibility }
    fun visibility(): Visibility? = properties["visibility"] as Visibility?

    override fun bindTo(style: Style) = style.addLayer(this, belowLayerId)

    /** Sets one paint or layout property by its name. */
    fun setProperty(property: com.mapbox.maps.extension.style.layers.properties.PropertyValue<*>) {
        properties[property.propertyName] = property.value
    }
}

object LayerUtils {
    /** Adds [layer] to [style] below the layer [below] (on top when null or absent). */
    @JvmStatic
    fun addLayerBelow(style: Style, layer: Layer, below: String?) {
        layer.belowLayerId = below
        layer.bindTo(style)
    }

    /** Adds [layer] to [style] just above the layer [above] (on top when null or absent). */
    @JvmStatic
    fun addLayerAbove(style: Style, layer: Layer, above: String?) {
        val index = style.layers.indexOfFirst { it.id == above }
        layer.belowLayerId = if (index >= 0) style.layers.getOrNull(index + 1)?.id else null
        layer.bindTo(style)
    }

    /** The layer [layerId] of [style], or null. */
    @JvmStatic
    fun getLayer(style: Style, layerId: String): Layer? = style.layers.firstOrNull { it.id == layerId } as? Layer
}

fun Style.addLayerBelow(layer: Layer, below: String?) = LayerUtils.addLayerBelow(this, layer, below)
