package app.maputil

import com.google.android.gms.maps.model.LatLng

object AnnotationUtils {
    /** A real coordinate: finite, latitude within ±90° and longitude within ±180°. */
    fun isValidLatLng(latLng: LatLng): Boolean =
        latLng.latitude.isFinite() && latLng.longitude.isFinite() &&
            latLng.latitude in -90.0..90.0 && latLng.longitude in -180.0..180.0
}
