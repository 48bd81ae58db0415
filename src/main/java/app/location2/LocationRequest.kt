package app.location2

import app.location.LocationUpdateRequest

/** A location request of [ReferencePressureManager]: [intervalMillis] at [quality] (the sources' priority). */
class LocationRequest(val intervalMillis: Long, val quality: Int) {
    fun toUpdateRequest(): LocationUpdateRequest = LocationUpdateRequest(intervalMillis = intervalMillis, priority = quality)

    companion object {
        const val QUALITY_HIGH_ACCURACY = 0
    }
}
