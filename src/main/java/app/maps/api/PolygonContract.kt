package app.maps.api

import com.google.android.gms.maps.model.LatLng

/** A polyline drawn by a map renderer. */
interface PolygonContract {
    fun setPoints(points: List<LatLng>)
    fun remove()
    fun setVisible(visible: Boolean)
}
