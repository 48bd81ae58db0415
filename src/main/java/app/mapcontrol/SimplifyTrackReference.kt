/*
 * Wraps SimplifyTrackDataUseCase as a suspending call that simplifies a track with the use case's
 * own options.
 */
package app.mapcontrol

import app.track3.SimplifyTrackDataUseCase
import app.trackdata.TrackData

internal class SimplifyTrackReference(private val receiver: SimplifyTrackDataUseCase) {
    suspend operator fun invoke(track: TrackData): Any? {
        return receiver.simplify(track, receiver.options)
    }
}
