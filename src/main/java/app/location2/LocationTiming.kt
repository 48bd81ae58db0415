package app.location2

import java.util.concurrent.TimeUnit

/** Timing of the reference pressure: how long a fetched value holds, how long to wait for a location. */
object LocationTiming {
    val validityMillis: Long = TimeUnit.HOURS.toMillis(1)
    val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(30)
}
