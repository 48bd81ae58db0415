/*
 * Collects the map view model's scope flow into a PresenterFlowCollector built with argument 0.
 */
package app.mapcontrol

import app.map.MapPresenter

internal class MapLayerCollector(
    private val presenter: MapPresenter
) {
    suspend fun collect() {
        presenter.mapViewModel.scope.collect(PresenterFlowCollector(presenter, 0))
    }
}
