package app.flow2

import app.location.LocationUpdateRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

// Moved unchanged from MapUtilsKt.kt, which can't compile yet, for the fused location provider.

internal fun LocationUpdateRequest.toLocationRequest(): LocationRequest {
    val priorityValue = when (priority) {
        0 -> Priority.PRIORITY_HIGH_ACCURACY
        1 -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
        2 -> Priority.PRIORITY_LOW_POWER
        3 -> Priority.PRIORITY_PASSIVE
        else -> throw IllegalArgumentException("Unknown location request priority")
    }
    val builder = LocationRequest.Builder(intervalMillis)
    builder.setPriority(priorityValue)
    val granularityValue = when (granularity) {
        0 -> Granularity.GRANULARITY_PERMISSION_LEVEL
        1 -> Granularity.GRANULARITY_COARSE
        2 -> Granularity.GRANULARITY_FINE
        else -> throw IllegalArgumentException("Unknown location request granularity")
    }
    builder.setGranularity(granularityValue)
    builder.setMinUpdateIntervalMillis(minUpdateIntervalMillis)
    builder.setMinUpdateDistanceMeters(minUpdateDistanceMeters)
    return builder.build()
}
