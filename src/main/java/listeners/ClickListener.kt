package listeners

import com.google.android.gms.maps.model.LatLng

/** Told when the map itself (not an annotation) is tapped. */
fun interface ClickListener {
    fun onMapClick(latLng: LatLng)
}
