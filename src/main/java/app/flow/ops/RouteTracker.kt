/*
 * Merges track points, route progress, map state, heart-rate data and billing state into one
 * stream and hands each merged result to a StateCollector bound to the view model.
 */
package app.flow.ops

import app.base.BaseActivity
import app.billing2.BillingViewModel
import app.common.StateCollector
import app.data.FlowSources
import com.obrotia.maastokartat.map.MapViewModel
import app.sensors.CombinedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class RouteTracker(
    val state: TrackViewModel,
    val locationSource: BaseActivity,
    val routeRepo: MapViewModel,
    val mapFlow: BillingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val trackPoints = FlowSources.observe(state.location)
        // Route, stats and timer are joined into a single value first, which then takes one of the
        // five slots in the outer combine.
        val routeState = combine(state.route.current, state.trackStats, state.trackTimer, TrackStateCombiner(4, null))

        val monitor = state.heartRateMonitor
        val readings = monitor.readings(locationSource, 10000L)
        val connection = HeartRateReadingFlow(monitor.connectionState(locationSource), 0)
        // The readings, requested with the 10000L argument, and the connection state are merged by
        // CombinedFlow into one heart-rate stream.
        val heartRate = CombinedFlow(readings, connection, HeartRateCombiner(3, null), 1)

        val billing = BillingStateFlow(mapFlow.billingState, mapFlow, 0)

        // combine waits until each of the five flows has emitted once, then emits again whenever
        // any of them changes, always with the latest value of all five; one flow that never emits
        // holds back every update.
        combine(
            trackPoints,
            routeState,
            routeRepo.mapState,
            heartRate,
            billing,
            RouteStateCombiner(null)
        ).collect(StateCollector(1, state))
    }
}
