package app.flow2

// Top-level forms of the angle helpers, under the names the compass marker's graphics-layer rotation
// (app.compass.GraphicsLayerRotation) imports.

/** [degrees] wrapped into 0 <= a < 360 ([AngleUtils.normalizeDegrees]). */
fun normalizeDegrees(degrees: Float): Float = AngleUtils.normalizeDegrees(degrees)

/** This angle, or null while it is unknown (NaN, as the compass state starts). */
fun Float.toNullableFloat(): Float? = if (isNaN()) null else this
