package maputils

import com.google.android.gms.maps.model.LatLng

/** The signed difference [to] - [from] between two bearings in degrees, within -180..180. */
fun angleDifference(to: Float, from: Float): Float {
    val difference = ((to - from) % 360f + 360f) % 360f
    return if (difference > 180f) difference - 360f else difference
}

/** How far apart [from] and [to] are on a map shown at [zoom], in screen dp. */
fun pixelDistance(from: LatLng, to: LatLng, zoom: Float): Float =
    com.obrotia.maastokartat.map.distanceMeters(from, to, zoom)
