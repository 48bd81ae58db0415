/*
 * Receives location updates and passes each one first to the optional listener, then to the
 * delegate; changes in whether a source is enabled are ignored.
 */
package app.maps

import android.location.Location
import app.location.LocationDelegate
import app.location.LocationKey
import app.location.LocationListener
import app.location.LocationSource
import app.location.SourceFilter
import app.location.LocationSource.OnLocationChangedListener

class RemoteLocationForwarder(
    private val locationListener: LocationListener,
    internal val sourceFilter: SourceFilter,
    private val delegate: LocationDelegate
) : LocationKey {
    /**
     * While null, only the delegate receives locations.
     */
    var listener: OnLocationChangedListener? = null

    override fun onSourceChanged(enabled: Boolean, source: LocationSource) {
    }

    override fun onLocationChanged(location: Location, source: LocationSource) {
        listener?.onLocationChanged(location)
        delegate.onLocationChanged(location, source)
    }
}
