package lanmerex

/** A marker on the map. */
typealias Marker = lanmerex.overlay.DelegatingMarker

/** The map a screen draws on and moves. */
typealias LanmeRexMapUi = lanmerex.overlay.DelegatingMap

/** A map image drawn from a drawable resource. */
typealias LanmeRexBitmapDescriptor = lanmerex.overlay.ResourceIdDescriptor
