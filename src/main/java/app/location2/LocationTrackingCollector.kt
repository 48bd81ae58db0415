/*
 * Post-processes each location fix for the tracking service, with the behaviour picked by kind.
 * Kind 0 passes the fix through unchanged. When that fix is null while the service is running,
 * able to track, not already restarting and location is enabled, it also asks the service to
 * restart updates. Any other kind returns a copy whose speed comes from the service's
 * SpeedEstimator and whose altitude may be replaced from the service's altitude flow.
 */
package app.location2

import android.location.Location
import com.obrotia.maastokartat.location.LocationTrackingService

class LocationTrackingCollector(
    private val service: LocationTrackingService,
    private val kind: Int
) {
    suspend fun invoke(location: Location?): Location? {
        return when (kind) {
            0 -> {
                if (location == null && service.isRunning && service.canTrackLocation() && !service.isRestarting) {
                    if (LocationTrackingService.isLocationEnabled(service)) {
                        service.restartLocationUpdates()
                    }
                }

                location
            }

            else -> {
                // Copy the location so that speed and altitude can be changed
                val nonNullLocation = Location(location)

                // Compute speed
                val speedEstimator = service.speedSource
                val accuracy = nonNullLocation.accuracy
                val recentLocations = speedEstimator.recentLocations
                // Only fixes with accuracy under 50 m feed the speed window. Each call adds at
                // most one fix, so a single removal of the oldest entry keeps the list at 10 or
                // fewer.
                if (accuracy < 50.0f) {
                    recentLocations.add(nonNullLocation)
                }

                if (recentLocations.size > 10) {
                    recentLocations.removeAt(0)
                }

                speedEstimator.updateSpeed()

                // Set speed
                val newSpeed = service.speedSource.speedSourceFlow.value.takeIf { it.isFinite() }
                newSpeed?.let { nonNullLocation.speed = it }

                // Handle altitude
                val useAltitudeFlow = service.preferences.altitudeSource == 0

                // With altitude source 0 the fix's own altitude is overridden, and a missing or
                // non-finite value from altitudeFlow removes the altitude rather than keeping the
                // original one. Any other setting leaves the fix's altitude as it was.
                if (useAltitudeFlow) {
                    val altitude = service.altitudeFlow.value?.takeIf { it.isFinite() }
                    if (altitude != null) {
                        nonNullLocation.altitude = altitude.toDouble()
                    } else {
                        nonNullLocation.removeAltitude()
                    }
                }

                nonNullLocation
            }
        }
    }
}
