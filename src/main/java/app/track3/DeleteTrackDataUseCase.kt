/*
 * Holds the track cache so deletion code can reach its data store.
 */
package app.track3

import app.track2.TrackCache
import javax.inject.Inject

class DeleteTrackDataUseCase @Inject constructor(val trackDataRepository: TrackCache)
