/*
 * Removes the given track through the view model's delete-tracks use case.
 */
package app.detail

import app.events.Event

internal class DeleteTrackJob(
    val viewModel: DetailViewModel,
    val track: Event,
) {
    suspend operator fun invoke() {
        viewModel.deleteTrackUseCase.removeTrack(track)
    }
}
