package lanmerex

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maps.LanmeRexCameraOptions
import lanmerex.overlay.CameraBoundsUpdate
import lanmerex.overlay.CameraPositionUpdate
import lanmerex.overlay.CameraUpdate

typealias CameraOptionsUpdate = CameraPositionUpdate

/** Camera changes for a LanmeRex map, as Google Maps' CameraUpdateFactory makes them. */
object CameraUpdates {
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraPositionUpdate(LanmeRexCameraOptions(target = latLng, zoom = zoom))

    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraBoundsUpdate(bounds, padding)
}
