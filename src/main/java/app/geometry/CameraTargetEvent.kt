/*
 * Pairs a map position with a zoom level, and toString labels it LatLngZoom.
 */
package app.geometry

import com.google.android.gms.maps.model.LatLng

data class CameraTargetEvent(val latLng: LatLng, val zoom: Float) {
    override fun toString(): String = "LatLngZoom(latLng=$latLng, zoom=$zoom)"
}
