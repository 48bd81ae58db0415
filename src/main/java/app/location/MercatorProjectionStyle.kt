package app.location

import com.mapbox.maps.extension.style.StyleExtensionImpl
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName
import com.mapbox.maps.extension.style.projection.generated.projection
import com.mapbox.maps.extension.style.projection.generated.setProjection

// Split from the R8-merged map settings lambda (its case 4): the map style's step that sets the Mercator projection.
class MercatorProjectionStyle : Function1<StyleExtensionImpl.Builder, Unit> {
    override fun invoke(builder: StyleExtensionImpl.Builder) {
        builder.setProjection(projection(ProjectionName.MERCATOR))
    }
}
