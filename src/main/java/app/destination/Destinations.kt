package app.destination

import android.location.Location

/** The destination followed: a place or a location-sharing contact, by id. */
sealed class LocationEvent {
    abstract val id: Long
}

typealias Destination = LocationEvent

data class PlaceDestination(override val id: Long) : LocationEvent()

data class UserDestination(override val id: Long) : LocationEvent()

/** Distance in whole metres from [location] to the destination, null when either position is unknown (no fix yet). */
fun DestinationWithData.distanceFrom(location: Location?): String? = if (location == null) null else latLng?.let {
    val result = FloatArray(1)
    Location.distanceBetween(location.latitude, location.longitude, it.latitude, it.longitude, result)
    result[0].toInt().toString()
}
