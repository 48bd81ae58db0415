package app.map6

/** A heading or zoom reading with the [mode] it came from (the map follows the heading only outside mode 1). */
data class FloatValue(@JvmField val value: Float, val mode: Int)
