package app.map

/** Default radius of a circle drawn around a point on the map, in pixels (FlowTransform's last case reads it). */
object RadiusDefaults {
    const val defaultRadius: Float = 0.5f
}
