package app.mapcontrol

import app.maps.api.MapDelegate
import lanmerex.overlay.DelegatingMap

/** The renderer behind [this] map (TileLayerManager asks it for its provider name). */
fun DelegatingMap.getMapDelegate(): MapDelegate = delegate
