package com.obrotia.maastokartat.map

import app.flow2.distanceMeters
import com.google.android.gms.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.pow

/** Ground metres per screen dp at the equator at zoom 0 (256-dp Web Mercator tiles). */
private const val METERS_PER_DP_AT_ZOOM_0 = 156543.03392

/** How far apart [from] and [to] are on a map shown at [zoom], in screen dp. */
fun distanceMeters(from: LatLng, to: LatLng, zoom: Float): Float {
    val metersPerDp = METERS_PER_DP_AT_ZOOM_0 * cos(Math.toRadians(from.latitude)) / 2.0.pow(zoom.toDouble())
    return (distanceMeters(from, to) / metersPerDp).toFloat()
}
