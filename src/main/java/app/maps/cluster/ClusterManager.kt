package app.maps.cluster

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import lanmerex.overlay.DelegatingMap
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
}
