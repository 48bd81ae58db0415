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

    val config = GridConfig(2, 2, false)
    var clusterer: ClusterAlgorithm = ListClusterer()

    val clusters = mutableMapOf<Any, Any>()

    var started = false

    fun createMarker(options: LanmeRexMarkerOptions): DelegatingMarker {
        val item = ClusterItem(options, this)
        clusterer.addItem(item)
        return DelegatingMarker(item)
    }
}
