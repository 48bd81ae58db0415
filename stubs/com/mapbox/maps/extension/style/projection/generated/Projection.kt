// Stand-in for the Mapbox Maps SDK style projection (not served): the projection name held in the style.
package com.mapbox.maps.extension.style.projection.generated

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.StyleBindable
import com.mapbox.maps.extension.style.StyleExtensionImpl
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName

class Projection(val name: ProjectionName) : StyleBindable {
    override fun bindTo(style: Style) {
        style.projection = name
    }
}

fun projection(name: ProjectionName): Projection = Projection(name)

/** The style's projection, bound with its other items. */
fun StyleExtensionImpl.Builder.setProjection(projection: Projection) {
    items += projection
}
