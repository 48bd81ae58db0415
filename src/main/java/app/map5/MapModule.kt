package app.map5

import android.content.Context
import app.maps.mapbox.MapboxMapsProviderOptions
import app.maptiles.TileLayerCatalog

/** The Mapbox renderer's options, as the graph builds them (app/di/ServiceProvider.java case 13). */
class MapModule {
    companion object {
        fun provideMapboxOptions(
            context: Context,
            tileLayerCatalog: TileLayerCatalog,
            configValueProvider: MapboxRemoteConfigProvider,
        ): MapboxMapsProviderOptions = MapboxMapsProviderOptions(configValueProvider = configValueProvider)
    }
}
