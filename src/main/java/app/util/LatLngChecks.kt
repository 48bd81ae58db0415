package app.util

import app.maputil.AnnotationUtils
import com.google.android.gms.maps.model.LatLng

/** Whether [latitude], [longitude] make a real coordinate (see [AnnotationUtils.isValidLatLng]). */
fun isValidLatLng(latitude: Double, longitude: Double): Boolean =
    AnnotationUtils.isValidLatLng(LatLng(latitude, longitude))
