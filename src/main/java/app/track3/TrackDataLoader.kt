/*
 * Returns a track's data, loading it from the cache only when the track holds none. A non-null
 * result is stored on the track, so later calls skip the cache.
 */
package app.track3

import app.events.Event
import app.track2.TrackCache
import app.trackdata.TrackData
import javax.inject.Inject

class TrackDataLoader @Inject constructor(val trackDataRepository: TrackCache)
{
    suspend fun fetchTrackData(track: Event): TrackData?
    {
        return if (track.trackData == null)
        {
            val trackData = trackDataRepository.get(track)
            if (trackData != null)
            {
                track.trackData = trackData
            }
            trackData
        }
        else
        {
            track.trackData
        }
    }
}
