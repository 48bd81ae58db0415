/*
 * Adapts a TrackRunner to a continuation-passing two-argument function that takes track data and
 * forwards it to run with the runner's own count.
 */
package app.track

import app.trackdata.TrackData
import app.tracking.TrackRunner
import kotlin.coroutines.Continuation

class TrackRunAdapter(
    private val kind: Int,
    private val receiver: Any?,
) : Function2<TrackData, Continuation<Any?>, Any?> {
    override fun invoke(data: TrackData, other: Continuation<Any?>): Any? {
        // Every kind, including any unlisted value, makes the same call, so kind does not change
        // the result.
        return when (kind) {
            0 -> {
                val track = receiver as TrackRunner

                track.run(data, track.count, other)
            }
            1 -> {
                val track = receiver as TrackRunner

                track.run(data, track.count, other)
            }

            else -> {
                val track = receiver as TrackRunner

                track.run(data, track.count, other)
            }
        }
    }
}
