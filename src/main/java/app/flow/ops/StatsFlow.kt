package app.flow.ops

import B6.TrackRecorderStateFlow
import app.trackdata.TrackData
import app.track.TrackPoint
import app.track.TrackPointIterator
import kotlin.jvm.internal.Ref
import u9.Flow
import u9.FlowCollector

/**
 * Flow of the track points at the times of the recorder states emitted by [source].
 *
 * On the first state with a positive time, binary-searches for the track point at that time.
 */
class StatsFlow(
    val source: TrackRecorderStateFlow,
    val stateA: Ref.BooleanRef,
    val stateB: TrackPointIterator,
    val stateC: TrackData
) : Flow<TrackPoint> {

    /**
     * stateA and stateB are shared by every collection, so a later collect starts with the flag
     * already cleared and skips the search.
     */
    override suspend fun collect(collector: FlowCollector<TrackPoint>) {
        source.collect(
            StateCollector(
                  collector,
                stateA,
                stateB,
                stateC,  0
            )
        )
    }
}
