package app.map5

import app.callbacks.LayerAttributionCollector
import app.mapview.LayerAttributionViews as MapWrapper

/**
 * Collects the layer flow of [viewModel] into a callback bound to [layerCollector].
 * @param layerCollector Wrapper handed to the callback.
 */
internal suspend fun collectLayersAction(viewModel: MapLayerViewModel, layerCollector: MapWrapper) {
    // Each layer value from the view model is handed to a collector wrapping layerCollector. This
    // call suspends while collecting.
    viewModel.getLayerFlow().collect(LayerAttributionCollector(layerCollector))
}
