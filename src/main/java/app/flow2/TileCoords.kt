package app.flow2

import app.geometry.PointInt
import com.google.android.gms.maps.model.LatLng
import kotlin.math.cos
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
