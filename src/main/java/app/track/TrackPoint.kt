package app.track

import com.google.android.gms.maps.model.LatLng

data class TrackPoint(
    val timestamp: Long,
    @JvmField val latLng: LatLng,
    val altitude: Double = Double.NaN,
    val heartRate: Int = 0,
) {
    var lastTimestamp: Long = 0
    @JvmField var speed: Float = 0f
    var lastUpdate: Long = 0
    var distance: Double = 0.0
}
