package app.flow2

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import util.AnnotationUtils

/** Angle and coordinate helpers of the compass, heading and distance code. */
object AngleUtils {

    /** [degrees] wrapped into 0 <= a < 360. */
    @JvmStatic
    fun wrapDegrees(degrees: Float): Float {
        val wrapped = degrees % 360f
        return if (wrapped < 0f) wrapped + 360f else wrapped
    }

    /** Same as [wrapDegrees]: a rotation or bearing in 0 <= a < 360. */
    @JvmStatic
    fun normalizeDegrees(degrees: Float): Float = wrapDegrees(degrees)

    /** [degrees] wrapped into 0 <= a < 360, or null when it is not a finite angle. */
    @JvmStatic
    fun wrapAngle(degrees: Float): Float? = if (degrees.isFinite()) wrapDegrees(degrees) else null

    /** Signed turn from [from] to [to] the short way round, in -180 < d <= 180. */
    @JvmStatic
    fun normalize(to: Float, from: Float): Float {
        val diff = wrapDegrees(to - from)
        return if (diff > 180f) diff - 360f else diff
    }

    /** [latLng] when its coordinates are valid, else null. */
    @JvmStatic
    fun validOrNull(latLng: LatLng): LatLng? = latLng.takeIf { AnnotationUtils.isValidLocation(it) }

    @JvmStatic
    fun normalize(latLng: LatLng): LatLng? = validOrNull(latLng)

    @JvmStatic
    fun normalizeLatLng(latLng: LatLng): LatLng? = validOrNull(latLng)

    @JvmStatic
    fun validLatLngOrNull(latLng: LatLng): LatLng? = validOrNull(latLng)

    @JvmStatic
    fun toLocation(latLng: LatLng): Location = Location("").apply {
        latitude = latLng.latitude
        longitude = latLng.longitude
    }

    @JvmStatic
    fun toLatLng(location: Location): LatLng = LatLng(location.latitude, location.longitude)

    /** Distance in metres between two points (Location.distanceTo, WGS84). */
    @JvmStatic
    fun distanceBetween(from: LatLng, to: LatLng): Float = toLocation(from).distanceTo(toLocation(to))
}
