/*
 * Defines one position record exchanged with the sharing service, whose JSON keys are given by the
 * Gson annotations. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor. The factories build outgoing positions, while isValid filters incoming ones.
 */
package com.obrotia.maastokartat.remotes

import android.location.Location
import com.google.gson.annotations.SerializedName
import extensions.finiteFloatOrNull
import extensions.finiteOrNull

data class UserPosition(
    @SerializedName("UserId") val userId: String = "",
    @SerializedName("TimeTicks") val timestamp: Long = 0L,
    @SerializedName("Latitude") val latitude: Double = 0.0,
    @SerializedName("Longitude") val longitude: Double = 0.0,
    @SerializedName("Altitude") val altitude: Double = 0.0,
    @SerializedName("HAccuracy") val hAccuracy: Float = 0f,
    @SerializedName("AgeMs") val ageMs: Long = 0L,
    @SerializedName("EnabledPeerIds") val enabledPeerIds: List<String> = emptyList()
) {
    /**
     * Rejects a blank user, zero time, or any coordinate exactly 0.0, so createEmpty output always
     * fails, as does a fix exactly on the equator or prime meridian.
     */
    fun isValid(): Boolean = userId.isNotEmpty() && timestamp > 0 && latitude != 0.0 && longitude != 0.0

    companion object {
        /**
         * A fresh local fix has age 0; altitude or accuracy that the finite helpers map to null
         * are sent as 0.
         */
        fun fromLocation(userId: String, location: Location, enabledPeerIds: List<String>): UserPosition {
            return UserPosition(
                userId = userId,
                timestamp = location.time,
                latitude = location.latitude,
                longitude = location.longitude,
                altitude = location.altitude.finiteOrNull() ?: 0.0,
                hAccuracy = location.accuracy.finiteFloatOrNull() ?: 0f,
                ageMs = 0L,
                enabledPeerIds = enabledPeerIds
            )
        }

        /**
         * Carries the peer list without a fix; its zero time and coordinates mark it as having no
         * location.
         */
        fun createEmpty(userId: String, enabledPeerIds: List<String>): UserPosition {
            return UserPosition(
                userId = userId,
                timestamp = 0L,
                latitude = 0.0,
                longitude = 0.0,
                altitude = 0.0,
                hAccuracy = 0f,
                ageMs = 0L,
                enabledPeerIds = enabledPeerIds
            )
        }
    }
}
