/*
 * Loads the track for the view model's edit parameters and publishes it to trackFlow.
 */
package app.coordinates

import com.obrotia.maastokartat.item.edit.TrackEditViewModel

internal suspend fun flowValueCoroutine(viewModel: TrackEditViewModel) {
    viewModel.trackFlow.value = viewModel.loadTrack(viewModel.trackEditParams)
}
