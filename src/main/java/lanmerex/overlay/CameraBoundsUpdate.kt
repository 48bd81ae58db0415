/*
 * Describes a camera move that fits the view to a LatLngBounds box, keeping the given padding
 * between the box and the view edges.
 */
package lanmerex.overlay

import com.google.android.gms.maps.model.LatLngBounds

data class LanmeRexCameraUpdateNewLatLngBounds(
    val bounds: LatLngBounds,
    val padding: Int
) : LanmeRexCameraUpdate() {
    public override fun toString(): String {
        return "LanmeRexCameraUpdateNewLatLngBounds(bounds=$bounds, padding=$padding)"
    }
}
