// Stand-in for the Mapbox Maps SDK (not served): setting a layer property from a PropertyValue.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.extension.style.layers.properties.PropertyValue

fun Layer.setProperty(property: PropertyValue<*>) {
    properties[property.propertyName] = property.value
}
