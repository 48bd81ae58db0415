package app.track

/** A duration in milliseconds as text for the log, e.g. "1.25 s" or "310 ms". */
fun Long.readableElapsed(): String = if (this >= 1000) String.format(java.util.Locale.ROOT, "%.2f s", this / 1000.0) else "$this ms"
