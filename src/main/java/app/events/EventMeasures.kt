package app.events

/** The track's length in metres, as the info views read it. */
fun Event.distance(): Double = length.toDouble()

/** The area (m²) an area track encloses, as the info views read it. */
fun Event.area(): Double = area
