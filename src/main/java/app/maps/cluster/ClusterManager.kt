package app.maps.cluster

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import lanmerex.overlay.DelegatingMap
import r9.u0_2

class ClusterManager(
    val context: Context,
    val scope: LifecycleCoroutineScope,
    val map: DelegatingMap,
) {
    var job: u0_2? = null

    val config = GridConfig(2, 2, false)
    var clusterer: ClusterAlgorithm = ListClusterer()

    val clusters = mutableMapOf<Any, Any>()

    var started = false
}
