package app.britenia

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.data.NoItems
import app.mapcontrol.TileLayerManager
import kotlinx.coroutines.flow.update

/**
 * Removes the tile layer manager's pending tile overlays and empties its tile providers when its screen stops.
 * Split from the R8-merged lifecycle observer of this package (its kind 7).
 */
class TileLayerStopObserver(val target: TileLayerManager) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        val pendingTiles = target.pendingTiles
        for (item in pendingTiles) {
            item.remove()
        }
        pendingTiles.clear()
        target.tileProxies.update(NoItems)
    }
}
