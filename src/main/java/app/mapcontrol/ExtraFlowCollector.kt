/*
 * Collects the map view model's uiState into a PresenterFlowCollector built with argument 2.
 */
package app.mapcontrol

import app.map.MapPresenter

internal class ExtraFlowCollector(
    private val presenter: MapPresenter
) {
    suspend fun collect() {
        presenter.mapViewModel.uiState.collect(PresenterFlowCollector(presenter, 2))
    }
}
