package app.flow2

/** This angle wrapped into 0 <= a < 360, or null when it is not a finite number. */
fun Float.normalizeAngle(): Float? = AngleUtils.wrapAngle(this)
