package app.detail

import app.data.Event

internal class DeleteTrackJob(
    val viewModel: DetailViewModel,
    val track: Event,
) {
    suspend operator fun invoke() {
        viewModel.deleteTrackUseCase.removeTrack(track)
    }
}
