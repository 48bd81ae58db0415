package app.flow2

import app.geometry.PointInt
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

internal fun latLngToTileCoords(zoomLevel: Int, latLng: LatLng): PointInt {
    val x: Int = floor((((latLng.longitude + 180.0) / 360.0) * (2.0.pow(zoomLevel)))).toInt()
    val y: Int = floor((2.0.pow(zoomLevel)) * latitudeToMercatorY(latLng.latitude)).toInt()
    return PointInt(x, y)
}

internal fun latitudeToMercatorY(lat: Double): Double {
    val latInRad: Double = Math.toRadians(lat)
    return (1.0 - (ln(tan(latInRad) + (1.0 / cos(latInRad))) / Math.PI)) / 2.0
}

internal fun tileToLatLng(x: Int, y: Int, zoomLevel: Int): LatLng {
    val boundsMax: Int = (256 shl zoomLevel) - 1
    val x2: Int = x.coerceIn(0, boundsMax)
    val y2: Int = y.coerceIn(0, boundsMax)
    val worldSize: Double = (256 shl zoomLevel).toDouble()
    val lng: Double = (x2 / worldSize) - 0.5
    val latRad: Double = 0.5 - (y2 / worldSize)
    return LatLng(90 - (360 * atan(exp((-latRad) * 2.0 * Math.PI)) / Math.PI), 360.0 * lng)
}

internal fun tileToMercatorBounds(x: Int, y: Int, zoomLevel: Int): LatLngBounds {
    val southwest = tileToLatLng(x * 256, (y + 1) * 256, zoomLevel)
    val northeast = tileToLatLng((x + 1) * 256, y * 256, zoomLevel)
    return LatLngBounds(southwest, northeast)
}
