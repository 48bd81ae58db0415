package app.geo

import com.google.android.gms.maps.model.LatLngBounds
import lanmerex.overlay.DelegatingMap

/** Areas of the map read through its projection. */
object MapProjections {
    /** The area the map shows now. */
    fun visibleBounds(map: DelegatingMap): LatLngBounds = map.getProjection().visibleRegion.latLngBounds
}
