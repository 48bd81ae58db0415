package app.common

import java.time.Clock

class ClickThrottle {

    private var lastEventTime: Long = 0
    private val intervalMs: Long = 300
    private val clock = Clock.systemDefaultZone()

}
