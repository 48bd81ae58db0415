package coords

import app.maputil.AnnotationUtils
import com.google.android.gms.maps.model.LatLng

/** A real coordinate (see [AnnotationUtils.isValidLatLng]). */
fun isValidLatLng(latLng: LatLng): Boolean = AnnotationUtils.isValidLatLng(latLng)
