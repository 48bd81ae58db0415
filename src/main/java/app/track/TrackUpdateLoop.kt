package app.track

import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.delay

internal suspend fun TrackCollector.runUpdateLoop() {
    // Runs once a second until the job is cancelled
    while (true) {
        onReset()
        closeAll()
        // delay is the cancellation point that ends the loop.
        delay(1000)
    }
}
