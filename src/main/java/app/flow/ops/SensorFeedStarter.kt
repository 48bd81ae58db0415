/*
 * Turns sensor readings merged with source into track points that place, move or remove the map's
 * tracker marker through FlowMapper kind 0.
 */
package app.flow.ops

import lanmerex.overlay.DelegatingMap
import app.sensors.CombinedFlow
import app.flow.SuspendCollector
import app.tracking.TrackingLambda
import com.google.android.gms.common.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class SensorFeedStarter(
    val state: TrackViewModel,
    val source: SuspendCollector,
    val mapView: DelegatingMap,
    val context: i_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val readings = state.sensors.readings
        val combiner = SensorCombiner(3, null, 0)
        // Equal consecutive points are filtered out, so the marker is not repositioned for a
        // repeated point.
        val flow = u9.r_2.D(CombinedFlow(readings, source, combiner, 1), TrackingLambda(1, null, source))
            .distinctUntilChanged()
        // Arguments follow kind 0's casts: view model first, map second, context third; a null
        // point from the flow removes the marker.
        val sensorCollector = FlowMapper(this.state, this.mapView, this.context, 0)
        flow.collect(sensorCollector)
    }
}
