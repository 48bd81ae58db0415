// Stand-in for the Mapbox Maps SDK style manager (not served): layer properties read from the style held as data.
package com.mapbox.maps

import com.mapbox.bindgen.Value

class StylePropertyValue(val value: Value, val kind: Int)

open class StyleManager {
    companion object {
        /** The stand-in knows no built-in defaults: every property defaults to an undefined (null) value. */
        @JvmStatic
        fun getStyleLayerPropertyDefaultValue(layerType: String, property: String) = StylePropertyValue(Value(null), 0)
    }
}

open class MapboxStyleManager(val style: Style) : StyleManager() {
    fun getStyleLayerProperty(layerId: String, property: String): StylePropertyValue {
        val value = style.layers.firstOrNull { it.id == layerId }?.properties?.get(property)
        return StylePropertyValue(Value(value), if (value == null) 0 else 2)
    }
}
