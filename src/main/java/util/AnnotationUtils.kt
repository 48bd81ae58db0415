package util

import com.google.android.gms.maps.model.LatLng

/** Checks of stored coordinates. */
object AnnotationUtils {
    /** True for finite coordinates within latitude -90..90 and longitude -180..180. */
    @JvmStatic
    fun isValidLocation(latitude: Double, longitude: Double): Boolean =
        latitude.isFinite() && longitude.isFinite() && latitude in -90.0..90.0 && longitude in -180.0..180.0

    @JvmStatic
    fun isValidLocation(latLng: LatLng): Boolean = isValidLocation(latLng.latitude, latLng.longitude)

    @JvmStatic
    fun isValidLocation(location: android.location.Location): Boolean = isValidLocation(location.latitude, location.longitude)
}
