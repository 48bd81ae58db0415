package app.model

import app.gpx.GpxItem
import com.google.android.gms.maps.model.LatLng

/** A saved place (table `place`). */
class Place : GpxItem() {
    companion object {
        /** The place symbols offered on the edit and import screens (drawables `symbol_<name>`). */
        @JvmField
        val ICONS = arrayOf("flag", "pin", "home", "car", "tent", "boat", "viewpoint", "info")

        /** The colour of a new place. */
        @JvmStatic
        fun defaultColor(): Int = colors[5]

        val DEFAULT_SYMBOL: String get() = ICONS[0]
        val DEFAULT_COLOR: Int get() = defaultColor()
    }

    var location: LatLng = LatLng(0.0, 0.0)
    var altitude: Double = Double.NaN

    /** [location] under the name most callers read. */
    var latLng: LatLng?
        get() = location
        set(value) { location = value ?: LatLng(0.0, 0.0) }
}
