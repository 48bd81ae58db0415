/*
 * Forwards every LocationSource call to a swappable delegate, which starts as an
 * UnsupportedLocationProvider until another source is assigned. While forwarding, it also records
 * the request and looper each listener key was registered with, adding an entry on request and
 * dropping it on removal.
 */
package app.location

import android.content.Context
import android.os.Looper
import app.common.CallbackAdapter
import java.util.LinkedHashMap

open class DelegatingLocationProvider : LocationSource {
    val fallback = UnsupportedLocationProvider()
    var delegate: LocationSource = fallback
    val listenerItems = LinkedHashMap<LocationKey, ListenerItem>()

    override fun getLastLocation(callback: OnCanceledListener) {
        delegate.getLastLocation(callback)
    }

    override fun getLastLocationOr(callback: (Any?) -> Any?) {
        getLastLocation(
            callback = CallbackAdapter(callback, 27) { },
        )
    }

    override fun checkLocationSettings(
        context: Context,
        locationRequests: List<Any>,
        callback: (LocationSettingsResult) -> Unit,
    ) {
        delegate.checkLocationSettings(context, locationRequests, callback)
    }

    override fun requestLocationUpdates(
        request: LocationUpdateRequest,
        listener: LocationKey,
        looper: Looper?,
    ) {
        // Recorded before forwarding, so the entry exists even if the delegate call throws. A
        // repeated key overwrites the earlier record.
        listenerItems[listener] = ListenerItem(request, looper)
        delegate.requestLocationUpdates(request, listener, looper)
    }

    override fun removeLocationUpdates(listener: LocationKey) {
        // Removal is forwarded to the delegate even if the key was never recorded here.
        listenerItems.remove(listener)
        delegate.removeLocationUpdates(listener)
    }
}
