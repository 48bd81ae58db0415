/*
 * Publishes a snapshot of the collector's tracking flag, saved flag, last time and length into a
 * producer channel whenever a callback fires.
 */
package app.track

import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.channels.ProducerScope

internal class TrackStateNotifier(
    private val collectorScope: ProducerScope<TrackRecorderState>,
    private val recordingSession: TrackCollector,
) : TrackCallback {

    override fun start() = publish()

    override fun stop() = publish()

    override fun reset() = publish()

    private fun publish() {
        // trySend does not suspend, so a full or closed channel drops the snapshot instead.
        collectorScope.trySend(
            with(recordingSession) {
                TrackRecorderState(
                    isTracking,
                    isDataSaved,
                    lastTime,
                    locationSource.length(),
                )
            }
        )
    }
}
