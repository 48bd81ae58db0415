/*
 * Collects the map fragment's map state for as long as the scope lives. Each value goes to the
 * PlanningEmitter fallback branch, which handles it as a LatLng.
 */
package app.quamerix.planning

import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import kotlinx.coroutines.CoroutineScope

class ObserveMapJob(
    val map: QuameRixPlanningMapFragment,
    val activity: QuameRixPlanningActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        map.mapViewModel.mapState.collect(PlanningEmitter(activity, 2))
    }
}
