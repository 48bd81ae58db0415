package extensions

/** This value, or null where it is NaN or infinite. */
fun Double.finiteOrNull(): Double? = takeIf { it.isFinite() }

/** This value, or null where it is NaN or infinite. */
fun Float.finiteFloatOrNull(): Float? = takeIf { it.isFinite() }
