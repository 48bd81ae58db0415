/*
 * Writes the given place through the view model's repository update.
 */
package app.detail

import app.model.Place

class PlaceDataRefresher(private val viewModel: PlaceDetailViewModel, private val request: Place) {

    suspend fun refresh() {
        viewModel.placeRepository.update(request)
    }
}
