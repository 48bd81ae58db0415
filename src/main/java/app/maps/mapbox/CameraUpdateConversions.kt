package app.maps.mapbox

import app.map.overlay.MapboxMapProvider
import com.mapbox.maps.CameraOptions
import lanmerex.overlay.CameraUpdate

/** [update] as the Mapbox camera options of [provider]'s map. */
fun toCameraOptions(update: CameraUpdate, provider: MapboxMapProvider): CameraOptions = update.toCameraOptions(provider)
