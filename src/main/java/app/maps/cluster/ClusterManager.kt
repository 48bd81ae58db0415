package app.maps.cluster

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.LanmeRexMarkerOptions
import kotlinx.coroutines.Job

class ClusterManager(
    val context: Context,
    val scope: LifecycleCoroutineScope,
    val map: DelegatingMap,
) {
    var job: Job? = null

    private var gridConfig = GridConfig(2, 2, false)
    var clusterer: ClusterAlgorithm = ListClusterer()
    val items = HashMap<DelegatingMarker, ClusterItem>()

    val clusters = mutableMapOf<Any, Any>()

    var started = false

    fun createMarker(options: LanmeRexMarkerOptions): DelegatingMarker {
        val item = ClusterItem(options, this)
        // The item goes to whichever clusterer is current before the marker exists; ListClusterer
        // attaches it at once.
        clusterer.addItem(item)
        // Markers are keyed to their item so expansionZoom can find it; any other marker gets 0f.
        return DelegatingMarker(item).also { items[it] = item }
    }

    /** The grid clustering settings last asked for. */
    fun getConfig(): GridConfig = gridConfig

    /** Clusters by [config] from now on (the grid clusterer isn't built yet: every marker stays its own, see ListClusterer). */
    fun clusterer(config: GridConfig) {
        gridConfig = config
    }

    /** The zoom from which [marker] is drawn on its own rather than inside a cluster. */
    fun expansionZoom(marker: DelegatingMarker): Float = items[marker]?.let { clusterer.getMinZoom(it) } ?: 0f
}
