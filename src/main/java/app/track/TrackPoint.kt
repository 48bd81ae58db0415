/*
 * Holds one recorded track sample: time, position, altitude defaulting to NaN and heart rate
 * defaulting to zero.
 */
package app.track

import com.google.android.gms.maps.model.LatLng

data class TrackPoint(
    @JvmField val timestamp: Long,
    @JvmField val latLng: LatLng,
    @JvmField val altitude: Double = Double.NaN,
    @JvmField val heartRate: Int = 0,
) {
    /**
     * Body properties are left out of the data-class equals, hashCode and copy.
     */
    @JvmField var lastTimestamp: Long = 0
    @JvmField var speed: Float = 0f
    var lastUpdate: Long = 0
    var distance: Double = 0.0
}
