package app.compass

import android.hardware.GeomagneticField
import android.location.Location
import javax.inject.Inject

/** The magnetic declination (degrees, east positive) at a position, from the platform's world magnetic model. */
class DeclinationUseCase @Inject constructor() {
    fun getDeclination(location: Location): Float =
        GeomagneticField(
            location.latitude.toFloat(),
            location.longitude.toFloat(),
            location.altitude.toFloat(),
            if (location.time > 0L) location.time else System.currentTimeMillis(),
        ).declination
}
