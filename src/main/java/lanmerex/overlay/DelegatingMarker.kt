/*
 * Wraps a MarkerApi and forwards removal, position, rotation, visibility and z-index calls to it
 * unchanged, while also serving as an annotation key.
 */
package lanmerex.overlay

import app.maps.api.MarkerApi
import com.google.android.gms.maps.model.LatLng

open class DelegatingMarker(private val delegate: MarkerApi) : MarkerApi, lanmerex.model.AnnotationKey {
    companion object

    /**
     * This class never assigns it, so it stays null until it is set from outside.
     */
    var markerId: Long? = null

    override fun remove() {
        delegate.remove()
    }

    override fun setPosition(latLng: LatLng) {
        delegate.setPosition(latLng)
    }

    override fun setRotation(rotation: Float) {
        delegate.setRotation(rotation)
    }

    override fun setVisible(visible: Boolean) {
        delegate.setVisible(visible)
    }

    override fun getZIndex(): Float {
        return delegate.getZIndex()
    }

    override fun getPosition(): LatLng {
        return delegate.getPosition()
    }


}
