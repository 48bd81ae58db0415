package app.maps.api

import com.google.android.gms.maps.model.LatLng

/** A marker drawn by a map renderer. */
interface MarkerApi {
    fun remove()
    fun setPosition(latLng: LatLng)
    fun setRotation(rotation: Float)
    fun setVisible(visible: Boolean)
    fun getZIndex(): Float
    fun getPosition(): LatLng
}
