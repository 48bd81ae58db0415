package latlngselect

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow

/** The point picked on a map: where the centre of the map came to rest; null until the map has moved. */
class SelectLatLng {
    val latLng = MutableStateFlow<LatLng?>(null)
}
