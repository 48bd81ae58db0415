package mapbinding

import latlngselect.SelectLatLng
import lanmerex.overlay.DelegatingMap

/** Keeps [selection] at the map's centre: each time the camera comes to rest its target is the picked point. */
fun bindSelection(map: DelegatingMap, selection: SelectLatLng) {
    map.delegate.addOnCameraIdleListener {
        selection.latLng.value = map.delegate.cameraPosition.target
    }
}
