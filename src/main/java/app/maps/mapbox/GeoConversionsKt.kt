/*
 * Converts Mapbox types outward: a GeoJSON Point into a Google LatLng, and a camera state into
 * CameraOptions that carry every field, padding included.
 */
package app.maps.mapbox

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState

fun Point.toLatLng(): LatLng {
    return LatLng(this.latitude(), this.longitude())
}

fun CameraState.toCameraOptions(): CameraOptions {
    return CameraOptions.Builder()
        .center(this.center)
        .zoom(this.zoom)
        .bearing(this.bearing)
        .pitch(this.pitch)
        .padding(this.padding)
        .build()
}
