/*
 * Writes showProgress into one field of the view model's current item in the track repository.
 */
package app.detail

import app.data.FieldUpdater

internal class ToggleProgressJob(
    val viewModel: DetailViewModel,
    val showProgress: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.trackRepository.updateField(
            viewModel.itemId,
            FieldUpdater(3, showProgress)
        )
    }
}
