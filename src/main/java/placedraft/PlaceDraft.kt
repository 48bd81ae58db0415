package placedraft

import app.model.Place
import com.google.android.gms.maps.model.LatLng

/** A place not yet saved, shown on the map from a map request (location and name), with its icon and colour. */
class PlaceDraft {
    var latLng: LatLng? = null
    var name: String? = null
    var icon: String = ""
    var color: Int = 0

    companion object {
        /** The icons a place can have, the first being the default. */
        val icons: List<String> get() = Place.ICONS.toList()

        val defaultColor: Int get() = Place.DEFAULT_COLOR
    }
}
