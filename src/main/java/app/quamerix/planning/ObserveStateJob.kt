/*
 * Collects every UI state the view model emits and hands it to PlanningEmitter branch 0, which
 * syncs the corner markers and area polygon.
 */
package app.quamerix.planning

import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import kotlinx.coroutines.CoroutineScope

class ObserveStateJob(
    val activity: QuameRixPlanningActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.state.collect(PlanningEmitter(activity, 0))
    }
}
