package app.geo

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.pow

/** This value, or null when it is NaN or infinite. */
fun Float.validOrNull(): Float? = takeIf { !it.isNaN() && !it.isInfinite() }

/** Distance in metres along the earth's surface to [other]. */
fun LatLng.distanceTo(other: LatLng): Float {
    val result = FloatArray(1)
    Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
    return result[0]
}

/** Distance to [other] in screen pixels of a 256-pixel-tile map at [zoom]. */
fun LatLng.distanceAtZoom(other: LatLng, zoom: Float): Float {
    val metresPerPixel = EQUATOR_METRES_PER_PIXEL * cos(Math.toRadians(latitude)) / 2.0.pow(zoom.toDouble())
    return (distanceTo(other) / metresPerPixel).toFloat()
}

/** The signed smallest turn in degrees from [other] to this bearing, in -180..180. */
fun Float.angleDifference(other: Float): Float {
    val difference = (this - other) % 360f
    return when {
        difference > 180f -> difference - 360f
        difference < -180f -> difference + 360f
        else -> difference
    }
}

private const val EQUATOR_METRES_PER_PIXEL = 156543.03392
