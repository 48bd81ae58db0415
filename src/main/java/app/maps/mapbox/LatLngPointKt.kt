/*
 * Converts Google LatLng values, singly or as a list, into Mapbox Points with longitude first.
 */
package app.maps.mapbox

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point

fun LatLng.toPoint(): Point = Point.fromLngLat(longitude, latitude)

fun List<LatLng>.toPointList(): ArrayList<Point> {
    return mapTo(ArrayList(size), LatLng::toPoint)
}
