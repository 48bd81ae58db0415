package app.map5

import app.collectors.ForwardingCollector
import app.map6.MapLayerState

/**
 * Collects the layer state changes of [screen] through a wrapper bound to [mapProvider].
 * @param mapProvider Layer state handed to the wrapping collector.
 */
internal suspend fun providerChangeAction(screen: BaseMapFragment, mapProvider: MapLayerState) {
    // Each layer state passes through ForwardingCollector, with 12 and mapProvider, before it
    // reaches ProviderChangeCollector.
    screen.getMapState().getLayerFlow().collect(ForwardingCollector(ProviderChangeCollector(screen), 12, mapProvider))
}
