package app.startup

import android.os.SystemClock
import app.logging.Log2
import javax.inject.Inject

/** Tracks the application's starts: how many in this process and when the last began. */
class StartupTracker @Inject constructor() {
    var startCount = 0
        private set
    var lastStartUptime = 0L
        private set

    fun onAppStarted() {
        startCount++
        lastStartUptime = SystemClock.uptimeMillis()
        Log2.info("Application started ($startCount)")
    }
}
