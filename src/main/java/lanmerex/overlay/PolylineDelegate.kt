/*
 * Wraps another PolygonContract and passes setPoints, remove and setVisible straight through,
 * adding no state or checks of its own.
 */
package lanmerex.overlay

import app.maps.api.PolygonContract
import com.google.android.gms.maps.model.LatLng

/**
 * Wrapper that forwards every call to [delegate].
 */
class PolylineDelegate(
    val delegate: PolygonContract
) : PolygonContract {
    override fun setPoints(points: List<LatLng>) {
        delegate.setPoints(points)
    }

    override fun remove() {
        delegate.remove()
    }

    override fun setVisible(visible: Boolean) {
        delegate.setVisible(visible)
    }
}
