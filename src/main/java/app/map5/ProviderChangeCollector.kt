/*
 * Reacts to each new map layer state by rebuilding the map fragment. It logs the provider, then
 * yields to other coroutines. It records the current camera position as pending options, or null
 * if there is no map. It then commits two separate fragment transactions on this screen.
 */
package app.map5

import kotlinx.coroutines.yield
import app.flow.ValueCollector
import app.logging.Log2
import app.map6.MapLayerState
import com.obrotia.maps.LanmeRexCameraOptions as MapsOptions

internal class ProviderChangeCollector(
    private val screen: BaseMapFragment,
) : ValueCollector<MapLayerState> {
    override suspend fun emit(value: MapLayerState) {
        Log2.DEFAULT.log("Maps provider changed: " + value.provider)
        // Suspending here also lets a cancelled collector stop before touching fragments.
        yield()
        val mapScreen = screen
        val cameraPosition = mapScreen.map?.delegate?.cameraPosition()
        // The four position fields are copied into new camera options in the order q, t, v, u.
        mapScreen.pendingCameraOptions = if (cameraPosition != null) MapsOptions(cameraPosition.q, cameraPosition.t, cameraPosition.v, cameraPosition.u) else null
        val fragmentManager = mapScreen.u()
        val firstTransaction = androidx.fragment.app.a_2(fragmentManager)
        firstTransaction.c(mapScreen)
        firstTransaction.l()
        // The second transaction is built only after the first is committed, and uses an object
        // made from 7 and this screen.
        val secondTransaction = androidx.fragment.app.a_2(mapScreen.u())
        secondTransaction.b(androidx.fragment.app.k_2.a_2(7, mapScreen))
        secondTransaction.l()
    }
}
