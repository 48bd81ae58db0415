/*
 * Loads track data for an event and wraps the result: Success holding the data, or Resource.Error
 * when fetchTrackData returns null.
 */
package app.detail

import app.common.Resource
import app.common.Success
import app.events.Event
import app.trackdata.TrackData

internal class LoadTrackStateJob(
    val viewModel: DetailViewModel,
    val track: Event,
) {
    suspend operator fun invoke(): Resource<TrackData> {
        return viewModel.loadTrackDataUseCase.fetchTrackData(track)?.let { Success(it) } ?: Resource.Error()
    }
}
