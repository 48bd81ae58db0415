package app.flow2

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/** The point as a [Location] (no provider), for bearings and distances. */
fun LatLng.toLocation(): Location = Location("").also {
    it.latitude = latitude
    it.longitude = longitude
}

/** Distance in metres between two points on the WGS84 ellipsoid. */
fun distanceMeters(from: LatLng, to: LatLng): Float {
    val result = FloatArray(1)
    Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
    return result[0]
}

/** A stored altitude as a number, or null where it is unknown (NaN). */
fun altitudeNumber(altitude: Double): Double? = altitude.takeUnless { it.isNaN() }
