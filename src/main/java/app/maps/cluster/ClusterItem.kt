package app.maps.cluster

import app.maps.api.MarkerApi
import com.google.android.gms.maps.model.LatLng
import lanmerex.overlay.LanmeRexMarkerOptions

/**
 * A marker the cluster algorithm may hide: its options are kept, and a renderer marker exists
 * only while the item is attached. Changes made while detached apply when it is attached again.
 */
class ClusterItem(val markerOptions: LanmeRexMarkerOptions, private val manager: ClusterManager) : MarkerApi {
    private var marker: MarkerApi? = null

    /** The renderer's marker while the item is attached. */
    val drawn: MarkerApi? get() = marker

    fun attach() {
        if (marker == null) marker = manager.map.delegate.addMarker(markerOptions)
    }

    fun detach() {
        marker?.remove()
        marker = null
    }

    override fun remove() {
        manager.clusterer.removeItem(this)
        detach()
    }

    override fun setPosition(latLng: LatLng) {
        markerOptions.latLng = latLng
        marker?.setPosition(latLng)
    }

    override fun setRotation(rotation: Float) {
        markerOptions.rotation = rotation
        marker?.setRotation(rotation)
    }

    override fun setVisible(visible: Boolean) {
        markerOptions.visible = visible
        marker?.setVisible(visible)
    }

    override fun getZIndex(): Float = markerOptions.zIndex

    override fun getPosition(): LatLng = markerOptions.latLng
}
