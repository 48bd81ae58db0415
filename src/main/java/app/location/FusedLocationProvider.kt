package app.location

import app.flow2.toLocationRequest

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.util.Collections
import java.util.LinkedHashMap
import util.AnnotationUtils.isValidLocation

/** The fused location provider of Google Play services (the "Network and GPS" location source). */
@SuppressLint("MissingPermission")
class FusedLocationProvider(private val client: FusedLocationProviderClient) : LocationSource {
    private val callbacks = Collections.synchronizedMap(LinkedHashMap<LocationKey, LocationCallback>())

    constructor(context: Context) : this(LocationServices.getFusedLocationProviderClient(context))

    override fun getLastLocation(callback: OnCanceledListener) {
        client.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null && isValidLocation(location)) {
                    callback.onSuccess(location)
                } else {
                    callback.onFailure(LocationUnavailableException(null))
                }
            }
            .addOnFailureListener { callback.onFailure(it) }
    }

    override fun getLastLocationOr(callback: (Any?) -> Any?) {
        getLastLocation(app.common.CallbackAdapter(callback, 27) { })
    }

    override fun checkLocationSettings(
        context: Context,
        locationRequests: List<Any>,
        callback: (LocationSettingsResult) -> Unit,
    ) {
        val request = LocationSettingsRequest.Builder()
            .addAllLocationRequests(locationRequests.map { (it as LocationUpdateRequest).toLocationRequest() })
            .build()
        LocationServices.getSettingsClient(context).checkLocationSettings(request)
            .addOnSuccessListener { response ->
                val states = response.locationSettingsStates
                callback(LocationSettingsResult(LocationSettingsState(isGpsUsable = states?.isGpsUsable == true)))
            }
            .addOnFailureListener { e ->
                val status = (e as? ApiException)?.status ?: Status(com.google.android.gms.common.api.CommonStatusCodes.ERROR, e.message)
                callback(LocationSettingsResult(LocationSettingsState(isGpsUsable = false), status))
            }
    }

    override fun requestLocationUpdates(request: LocationUpdateRequest, listener: LocationKey, looper: Looper?) {
        removeLocationUpdates(listener)
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                for (location in result.locations) {
                    if (isValidLocation(location)) listener.onLocationChanged(location, this@FusedLocationProvider)
                }
            }

            override fun onLocationAvailability(availability: LocationAvailability) {
                listener.onSourceChanged(availability.isLocationAvailable, this@FusedLocationProvider)
            }
        }
        callbacks[listener] = callback
        client.requestLocationUpdates(request.toLocationRequest(), callback, looper ?: Looper.getMainLooper())
    }

    override fun removeLocationUpdates(listener: LocationKey) {
        callbacks.remove(listener)?.let { client.removeLocationUpdates(it) }
    }
}
