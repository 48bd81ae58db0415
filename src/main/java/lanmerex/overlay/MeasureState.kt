package lanmerex.overlay

import com.google.android.gms.maps.model.LatLng

/** The camera kept while the user measures a distance on the map, put back when measuring ends. */
data class MeasureState(val zoom: Float, val bearing: Float, val tilt: Float, val center: LatLng)
