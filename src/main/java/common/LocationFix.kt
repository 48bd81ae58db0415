package common

/**
 * Minimal version (data-room branch): the last known position of a location-sharing contact as the `user` table
 * stores it. The lead merges it with the data-prefs branch's LocationFix.
 */
data class LocationFix(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val altitude: Double? = null,
    val accuracy: Float? = null,
    val timestamp: Long = 0,
)
