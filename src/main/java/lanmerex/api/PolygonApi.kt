package lanmerex.api

/** A polyline annotation's handle: a polygon handle whose line width can change. */
interface PolygonApi : app.maps.api.PolygonContract {
    fun setLineWidth(width: Int)
}
