package app.mapcamera

import com.google.android.gms.maps.model.LatLngBounds

/** A camera move that fits [bounds] with the given padding in pixels. */
data class BoundsUpdate(val bounds: LatLngBounds, val horizontalPadding: Int, val verticalPadding: Int)
