package app.math

import kotlin.math.roundToInt

/** This value rounded to the nearest whole number. */
fun Float.toRoundedInt(): Int = roundToInt()
