package geo

import com.google.android.gms.maps.model.LatLng
import util.AnnotationUtils

/** True for a point with finite coordinates on the globe (what a camera target may be saved as). */
fun LatLng.isValid(): Boolean = AnnotationUtils.isValidLocation(this)
