/*
 * Forwards point, color and removal calls to the wrapped PolygonApi, with no change and no state
 * of its own.
 */
package lanmerex.overlay

import app.maps.api.PolygonApi
import com.google.android.gms.maps.model.LatLng

class DelegatingPolyline(val delegate: PolygonApi) : PolygonApi  {
    override fun setPoints(points: List<LatLng>) {
        delegate.setPoints(points)
    }

    override fun setColor(color: Int) {
        delegate.setColor(color)
    }

    override fun remove() {
        delegate.remove()
    }

}
