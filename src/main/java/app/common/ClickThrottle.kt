package app.common

import java.time.Clock

class ClickThrottle {

    private var lastEventTime: Long = 0
    private val intervalMs: Long = 300
    private val clock = Clock.systemDefaultZone()

    /** Runs [action] unless another action ran less than [intervalMs] ago (drops double taps). */
    fun debounce(action: () -> Unit) {
        val now = clock.millis()
        // Dropped calls leave lastEventTime unchanged, so the 300 ms gap is measured from the last
        // action that actually ran.
        if (now - lastEventTime < intervalMs) return
        lastEventTime = now
        action()
    }
}
