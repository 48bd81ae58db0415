/*
 * Acts on flow values for the detail fragment according to kind. Kind 0 treats each value as a
 * MapLayerState: it saves the current map camera, then detaches and re-attaches the fragment. Any
 * other kind binds the value to the fragment as a GpxItem. If a value's type does not match its
 * kind, the cast in emit throws ClassCastException.
 */
package app.detail

import app.gpx.GpxItem
import app.map6.MapLayerState
import com.obrotia.maastokartat.item.detail.BaseMapFragment
import com.obrotia.maps.LanmeRexCameraOptions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

internal class DetailCollector(
    val kind: Int,
    val detailFragment: BaseMapFragment<*>,
): FlowCollector<Any> {

    suspend fun applyCameraState(frozen: MapLayerState) {
        // Lets other pending coroutines run before the camera is read, and throws if this
        // coroutine has been cancelled.
        yield()
        val mapsCamera = detailFragment.map?.delegate?.cameraPosition
        // With no map or delegate, the saved options become null, which replaces any camera saved
        // earlier.
        detailFragment.cameraOptions = mapsCamera?.let {
            LanmeRexCameraOptions(
                target = it.target,
                zoom = it.zoom,
                tilt = it.tilt,
                bearing = it.bearing,
            )
        }
        // Detach and re-attach the fragment so it is rebuilt with the saved camera options
        detailFragment.parentFragmentManager.beginTransaction().run {
            detach(detailFragment)
            commit()
        }
        // The attach is its own transaction, queued after the detach, so the two run in that
        // order.
        detailFragment.parentFragmentManager.beginTransaction().run {
            attach(detailFragment)
            commit()
        }
    }

    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val args = value as MapLayerState
                applyCameraState(args)
            }
            else -> {
                val track = value as GpxItem
                // Request a layout pass if the map view has not been laid out yet
                detailFragment.mapView?.also {
                    if (!it.isLaidOut && !it.isInLayout) {
                        it.requestLayout()
                    }
                }
                (detailFragment as BaseMapFragment<GpxItem>).bindItem(track)
            }

        }
    }

}
