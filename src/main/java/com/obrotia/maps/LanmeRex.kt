package com.obrotia.maps

import lanmerex.overlay.BaseInitializer

/** The map renderers the app can draw with (Mapbox, Google Maps), registered by the app at its start, by id. */
object LanmeRex {
    val providers = LinkedHashMap<String, BaseInitializer>()

    fun register(provider: BaseInitializer) {
        providers[provider.id] = provider
    }

    /** The renderer registered as [id], else the first one registered. */
    fun provider(id: String?): BaseInitializer =
        id?.let { providers[it] } ?: providers.values.firstOrNull()
            ?: throw IllegalStateException("No map provider registered")
}
