/*
 * Collects the recorder's location flow and discards every value, suspending until that flow
 * completes.
 */
package app.track

import com.obrotia.maastokartat.track.TrackRecorder
import kotlinx.coroutines.flow.collect

private class TrackRecorderCollector(
    private val recorder: TrackRecorder,
) {
    suspend fun run() {
        recorder.locationFlow.collect()
    }
}
