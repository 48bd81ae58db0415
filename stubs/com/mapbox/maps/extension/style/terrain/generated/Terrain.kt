// Stand-in for the Mapbox Maps SDK terrain (not served): the DEM source and exaggeration held in the style.
package com.mapbox.maps.extension.style.terrain.generated

import com.mapbox.maps.Style
import com.mapbox.maps.StyleItem
import com.mapbox.maps.extension.style.StyleBindable

interface TerrainDslReceiver {
    fun exaggeration(exaggeration: Double): Terrain
}

class Terrain(val sourceId: String) : StyleItem(sourceId), StyleBindable, TerrainDslReceiver {
    override fun exaggeration(exaggeration: Double) = apply { properties["exaggeration"] = exaggeration }

    /** Sets the terrain; an empty source id removes it. */
    override fun bindTo(style: Style) {
        style.terrain = if (sourceId.isEmpty()) null else this
    }
}

fun terrain(sourceId: String, block: TerrainDslReceiver.() -> Unit = {}): Terrain = Terrain(sourceId).apply(block)
