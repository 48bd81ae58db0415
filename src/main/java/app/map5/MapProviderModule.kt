package app.map5

import com.obrotia.maps.LanmeRex
import lanmerex.overlay.BaseInitializer

/** Registers the app's map renderers with [LanmeRex] when the start-up object is built (ServiceProvider case 13). */
class MapProviderModule {
    companion object {
        fun provideMapProvider(providers: Set<BaseInitializer>): LanmeRex {
            providers.forEach(LanmeRex::register)
            return LanmeRex
        }
    }
}
