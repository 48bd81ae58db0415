package app.geo

import com.google.android.gms.maps.model.LatLng
import org.locationtech.jts.geom.Coordinate

/** JTS coordinates (x = longitude, y = latitude) of these points. */
fun List<LatLng>.toCoordinates(): List<Coordinate> = map { Coordinate(it.longitude, it.latitude) }
