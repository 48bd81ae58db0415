package com.obrotia.maps

import lanmerex.overlay.BaseInitializer

/** The map renderers the app can draw with (Mapbox, Google Maps), registered by the app at its start, by id. */
object LanmeRex {
    val providers = LinkedHashMap<String, BaseInitializer>()

    fun register(provider: BaseInitializer) {
        providers[provider.id] = provider
    }

    /** The renderer the maps draw with when their layers name none: Mapbox, whose styles and tile overlays the app sets up. */
    const val DEFAULT_PROVIDER = "Mapbox"

    /** The renderer registered as [id] (the default one when [id] is null), else the first one registered. */
    fun provider(id: String?): BaseInitializer =
        providers[id ?: DEFAULT_PROVIDER] ?: providers.values.firstOrNull()
            ?: throw IllegalStateException("No map provider registered")
}
