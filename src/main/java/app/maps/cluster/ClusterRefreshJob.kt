/*
 * Forwards each tick of a ticker flow built over the map's camera flow to the manager's current
 * clusterer.
 */
package app.maps.cluster

import app.flow2.createTickerFlow

class ClusterRefreshJob(
    private val manager: ClusterManager
) {

    suspend fun run() {
        createTickerFlow(
            manager.map.cameraFlow(),
            120
        ).collect {
            manager.clusterer.onCameraMoved()
        }
    }
}
