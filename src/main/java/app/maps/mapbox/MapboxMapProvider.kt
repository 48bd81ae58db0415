/*
 * Sets up Mapbox as a map provider and hands out its map views and style URLs. load sets the
 * access token when one is configured, installs an HTTP interceptor built from the options and the
 * tile interceptor, and caps concurrent requests per host. createMapView passes this provider into
 * every MapboxMapView it creates, and the properties below expose the tile, layer and style
 * settings taken from the options.
 */
package app.maps.mapbox

import app.map.overlay.MapboxMapView
import app.maps.mapbox.MapboxHttpInterceptor as TileSourceProvider
import app.maps.tiles.TileInterceptor
import app.log.LOG
import lanmerex.overlay.BaseInitializer
import lanmerex.api.MapViewApi

import androidx.lifecycle.LifecycleOwner

import com.mapbox.common.HttpServiceFactory
import com.mapbox.common.MapboxOptions
import com.obrotia.maps.LanmeRexMapOptions

import android.content.Context

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MapboxMapProvider @Inject constructor(
    private val options: MapboxMapsProviderOptions,
    private val tileProviderInterceptor: TileInterceptor
) : BaseInitializer("Mapbox") {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Built lazily on the first load and reused after that, so the interceptor exists only once
     * the provider is initialized.
     */
    private val interceptor = lazy {
        TileSourceProvider(options, tileProviderInterceptor)
    }

    override fun createMapView(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        options: LanmeRexMapOptions
    ): MapViewApi {
        // Only the DEFAULTS entry of the supplied options reaches the view.
        return MapboxMapView(context, lifecycleOwner, options[LanmeRexMapOptions.DEFAULTS], this)
    }


    override suspend fun load(context: Context) {
        LOG.i("Initializing Mapbox maps provider")

        options.accessToken?.let {
            MapboxOptions.setAccessToken(it)
        }

        HttpServiceFactory.setHttpServiceInterceptor(interceptor.value)

        HttpServiceFactory.setMaxRequestsPerHost(8)
    }

    /**
     * name and providerName both return the same id.
     */
    val name get() = id
    val providerName get() = id
    val tileConfig get() = tileProviderInterceptor
    val styleLayers get() = options.tileOverlaysAboveLayerId

    fun styleUri(mapType: Int) = getStyleUrl(mapType)

    fun getStyleUrl(mapType: Int): String {
        // A custom URL set for the map type takes precedence; otherwise types 1 to 4 map to
        // built-in Mapbox styles, 0 gives an empty string, and any other number falls back to
        // streets, e.g. 7 gives streets-v12.
        return options.customStyleUrls[mapType] ?: when (mapType) {
            2 -> "mapbox://styles/mapbox/satellite-v9"
            3 -> "mapbox://styles/mapbox/outdoors-v12"
            4 -> "mapbox://styles/mapbox/satellite-streets-v12"
            1 -> "mapbox://styles/mapbox/streets-v12"
            0 -> ""
            else -> "mapbox://styles/mapbox/streets-v12"
        }
    }

    companion object
}
