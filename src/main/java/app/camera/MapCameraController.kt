package app.camera

import app.flow2.projectBoundsWithPadding
import com.google.android.gms.maps.model.LatLngBounds

/** Fits the map's camera to an area; [geometry] pads the area by a share of a tile at a zoom level first. */
class MapCameraController {
    val geometry: MapCameraController get() = this

    fun paddedBounds(paddingRatio: Float, zoomLevel: Int, bounds: LatLngBounds): LatLngBounds =
        projectBoundsWithPadding(paddingRatio, zoomLevel, bounds)
}
