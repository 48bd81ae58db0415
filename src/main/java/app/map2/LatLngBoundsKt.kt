/*
 * Geometric checks between two LatLngBounds boxes: containment tests both corners of the other
 * box, and overlap compares edges on each axis.
 */
package app.map2

import com.google.android.gms.maps.model.LatLngBounds

fun LatLngBounds.containsBounds(other: LatLngBounds): Boolean {
    val southwest = other.southwest
    val northeast = other.northeast

    if (!contains(southwest)) {
        return false
    }

    return contains(northeast)
}

/**
 * Only strict less-than rejects, so touching boxes count as intersecting, e.g. one north edge at
 * 10 and the other south edge at 10.
 */
fun LatLngBounds.intersects(other: LatLngBounds): Boolean {
    if (northeast.latitude < other.southwest.latitude) {
        return false
    }
    if (other.northeast.latitude < southwest.latitude) {
        return false
    }
    if (northeast.longitude < other.southwest.longitude) {
        return false
    }
    if (other.northeast.longitude < southwest.longitude) {
        return false
    }
    return true
}
