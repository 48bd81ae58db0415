package app.maps.api

import com.google.android.gms.maps.model.LatLng

/** A polygon drawn by a map renderer. */
interface PolygonApi {
    fun setPoints(points: List<LatLng>)
    fun setColor(color: Int)
    fun remove()
}
