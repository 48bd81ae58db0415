package lanmerex.api

import android.os.Bundle
import lanmerex.overlay.StyleCallback
import loading.OnMapLoadedCallback

/** The view a map renderer (Mapbox, Google Maps) puts inside a LanmeRexView, driven by its lifecycle. */
interface MapViewApi {
    fun getProviderName(): String?

    fun onCreate(bundle: Bundle?) = initialize(bundle)

    fun initialize(bundle: Bundle?) = onInitialize()

    fun onInitialize() {}

    fun onStart()

    fun onResume() {}

    fun onPause() {}

    fun onStop()

    fun onDestroy()

    fun onLowMemory() {}

    fun onViewStart() {}

    fun onViewStop() {}

    fun onSaveInstanceState(outState: Bundle)

    /** Loads the map's style, then hands the ready map to [callback]. */
    fun loadStyle(callback: StyleCallback)

    fun getMapAsync2(styleCallback: StyleCallback) = loadStyle(styleCallback)

    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?)
}
