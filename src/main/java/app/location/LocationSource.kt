package app.location

import android.content.Context
import android.os.Looper

/**
 * A source of device locations: the Android LocationManager ([AndroidLocationProvider]), the fused
 * provider ([FusedLocationProvider]), a played-back track ([AbstractLocationSource]) or the hub that
 * delegates to the one chosen in the settings ([DelegatingLocationProvider]).
 */
interface LocationSource {
    /** Delivers the last known location to [callback], or a failure when there is none. */
    fun getLastLocation(callback: OnCanceledListener)

    /** As [getLastLocation], for a callback that takes the location and ignores failures. */
    fun getLastLocationOr(callback: (Any?) -> Any?)

    /** Checks that the device settings allow [locationRequests]; the result goes to [callback]. */
    fun checkLocationSettings(
        context: Context,
        locationRequests: List<Any>,
        callback: (LocationSettingsResult) -> Unit,
    )

    /** Starts delivering locations to [listener] (replacing its earlier request), on [looper]'s thread. */
    fun requestLocationUpdates(request: LocationUpdateRequest, listener: LocationKey, looper: Looper?)

    fun removeLocationUpdates(listener: LocationKey)
}

/** Receives what a [LocationSource] delivers; the listener is also the key its request is kept under. */
interface LocationKey {
    /** The source became usable ([enabled]) or unusable, e.g. GPS switched on or off. */
    fun onSourceChanged(enabled: Boolean, source: LocationSource)

    fun onLocationChanged(location: android.location.Location, source: LocationSource)
}

/** Result of [LocationSource.getLastLocation]. */
interface OnCanceledListener {
    fun onSuccess(location: android.location.Location)

    fun onFailure(e: Exception)
}

/** No last location is known. */
class LocationUnavailableException(cause: Throwable?) : Exception(cause)

/**
 * A location request as the sources take it (the fields of the fused provider's LocationRequest).
 * [priority]: 0 high accuracy, 1 balanced, 2 low power, 3 passive.
 */
data class LocationUpdateRequest(
    val intervalMillis: Long,
    val priority: Int = 0,
    val minUpdateIntervalMillis: Long = intervalMillis,
    val minUpdateDistanceMeters: Float = 0f,
    val granularity: Int = 0,
)

/** What the device settings allow. */
open class LocationSettingsState(val isGpsUsable: Boolean)

/** The state of a source that has no location at all. */
class UnsupportedSettingsState : LocationSettingsState(isGpsUsable = false)

/**
 * Answer of [LocationSource.checkLocationSettings]: the [locationSettingsState], and the [result]
 * status, which for a failed check of the fused provider can start the settings resolution.
 */
class LocationSettingsResult(
    val locationSettingsState: LocationSettingsState,
    val result: com.google.android.gms.common.api.Status = com.google.android.gms.common.api.Status.RESULT_SUCCESS,
)
