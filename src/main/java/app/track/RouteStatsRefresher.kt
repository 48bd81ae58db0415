/*
 * Reloads track data from the realtime saver's file on its I/O dispatcher and drops implausible
 * data, then refreshes the last time and saved flag before closing.
 */
package app.track

import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal suspend fun TrackCollector.refreshRouteStats() {
    locationSource.apply {
        trackData = withContext(realtimeSaver.ioDispatcher) {
            loadTrackData(realtimeSaver.trackFile)
        }?.takeIf {
            // Data with an implausible duration or length is dropped
            it.startTime() < TimeUnit.DAYS.toMillis(365 * 10) &&
                it.totalLength() < 40_000_000
        }
    }
    lastTime = locationSource.timestamp()
    // At least one point marks the data as saved.
    isDataSaved = locationSource.pointCount() > 0
    closeAll()
}
