package lanmerex.overlay

/** A polyline's points, colour, width, z-index and visibility, under the name the track lines use. */
typealias PolylineSpec = LanmeRexPolylineOptions
