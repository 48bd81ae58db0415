package app.util

/** Rounds a float to the nearest whole number (halves away from zero, as Math.round does for positive values). */
object FloatRounding {
    fun round(value: Float): Int = Math.round(value)
}
