package lanmerex.api

import com.google.android.gms.maps.model.LatLng

/** Where a map's camera is: zoom, bearing and tilt (degrees) and the center it looks at. */
data class MapCameraState(val zoom: Float, val bearing: Float, val tilt: Float, val center: LatLng)
