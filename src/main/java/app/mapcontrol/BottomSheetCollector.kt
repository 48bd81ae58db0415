package app.mapcontrol

import app.callbacks.FlowCollectorCallback
import kotlinx.coroutines.flow.filterNotNull

/** Opens the presenter's bottom sheet for each location picked on the map (FlowCollectorCallback kind 19). */
internal class BottomSheetCollector(private val presenter: MapBottomSheetPresenter) {
    suspend fun collect() {
        presenter.mapViewModel.selectedLocationState.filterNotNull().collect(FlowCollectorCallback(19, presenter))
    }
}
