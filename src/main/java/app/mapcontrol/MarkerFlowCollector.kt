/*
 * Collects the map view model's markers into a PresenterFlowCollector built with argument 1.
 */
package app.mapcontrol

import app.map.MapPresenter

internal class MarkerFlowCollector(
    private val presenter: MapPresenter
) {
    suspend fun collect() {
        presenter.mapViewModel.markers.collect(PresenterFlowCollector(presenter, 1))
    }
}
