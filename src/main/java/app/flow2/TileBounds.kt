package app.flow2

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sinh

/** Bounds of the tile in column this, row [y] at [zoomLevel] (Web Mercator tiling). */
fun Int.tileToLatLngBounds(y: Int, zoomLevel: Int): LatLngBounds {
    val tiles = 2.0.pow(zoomLevel)
    fun latitude(row: Int) = Math.toDegrees(atan(sinh(PI - 2.0 * PI * row / tiles)))
    fun longitude(column: Int) = 360.0 * column / tiles - 180.0
    return LatLngBounds(LatLng(latitude(y + 1), longitude(this)), LatLng(latitude(y), longitude(this + 1)))
}
