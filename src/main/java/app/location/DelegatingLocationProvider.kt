package app.location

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
            callback = CallbackAdapter(callback, 27, MapSettingsLambda(0)),
        )
    }

    override fun checkLocationSettings(
        context: FragmentContextWrapper,
        locationRequests: List<Any>,
        callback: ResumeAction,
    ) {
        delegate.checkLocationSettings(context, locationRequests, callback)
    }

    override fun requestLocationUpdates(
        request: MarkerStyles,
        listener: LocationKey,
        looper: Looper?,
    ) {
        listenerItems[listener] = ListenerItem(request, looper)
        delegate.requestLocationUpdates(request, listener, looper)
    }

    override fun removeLocationUpdates(listener: LocationKey) {
        listenerItems.remove(listener)
        delegate.removeLocationUpdates(listener)
    }
}
