package app.map6

import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** Where another screen asks the map to look. */
sealed class MapTargetUpdate : camera.MapCommand

/** A point, with a name when it should be offered as a new place, and a zoom when one is wanted. */
data class MapTargetLatLng(val latLng: LatLng, val name: String? = null, val zoom: Float? = null) : MapTargetUpdate()

/** An area the camera should show whole. */
data class MapTargetLatLngBounds(val bounds: LatLngBounds) : MapTargetUpdate()

/** A saved place, shown zoomed in far enough to stand apart from its cluster. */
data class MapTargetPlace(val place: Place) : MapTargetUpdate()
