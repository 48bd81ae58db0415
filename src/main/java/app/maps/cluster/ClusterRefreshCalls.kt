package app.maps.cluster

import app.flow2.AngleUtils
import app.flow2.cameraMoves
import kotlinx.coroutines.flow.Flow
import lanmerex.overlay.DelegatingMap

/** The camera moves of this map, one Unit each, while collected (`ClusterRefreshJob`'s name of [cameraMoves]). */
fun DelegatingMap.cameraFlow(): Flow<Unit> = AngleUtils.cameraMoves(this)
