// Stand-in for the Mapbox Maps SDK style (not served): its URI, sources, layers, images and terrain held as data.
package com.mapbox.maps

import android.graphics.Bitmap

/** A style source or layer or terrain as the SDK keeps it: an id and its properties. */
open class StyleItem(val id: String) {
    val properties = LinkedHashMap<String, Any?>()
}

class Style(val styleURI: String) {
    companion object {
        const val STANDARD = "mapbox://styles/mapbox/standard"
    }

    val sources = LinkedHashMap<String, StyleItem>()
    val layers = mutableListOf<StyleItem>()
    val images = LinkedHashMap<String, Bitmap>()
    var terrain: StyleItem? = null
    var projection: com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName? = null

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = bitmap
    }

    fun removeStyleImage(imageId: String) {
        images.remove(imageId)
    }

    fun hasStyleImage(imageId: String): Boolean = imageId in images

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    fun styleSourceExists(sourceId: String): Boolean = sourceId in sources

    fun getStyleLayers(): List<StyleItem> = layers.toList()

    fun styleLayerExists(layerId: String): Boolean = layers.any { it.id == layerId }

    fun addSource(source: StyleItem) {
        check(source.id !in sources) { "Source ${source.id} already exists" }
        sources[source.id] = source
    }

    /** Adds [layer] below the layer [belowLayerId] when it exists, else on top. */
    fun addLayer(layer: StyleItem, belowLayerId: String? = null) {
        check(!styleLayerExists(layer.id)) { "Layer ${layer.id} already exists" }
        val index = layers.indexOfFirst { it.id == belowLayerId }
        if (index >= 0) layers.add(index, layer) else layers.add(layer)
    }

    fun removeStyleLayer(layerId: String) = layers.removeAll { it.id == layerId }

    fun removeStyleSource(sourceId: String) = sources.remove(sourceId) != null

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
