/*
 * Feeds the view model's state, converted to a (selection state, warning) pair, into
 * PlanningEmitter branch 1. distinctUntilChanged drops equal consecutive pairs, so help text and
 * menu update only on change.
 */
package app.quamerix.planning

import app.flow2.ConvertedFlow
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveSelectionJob(
    val activity: QuameRixPlanningActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val selection = ConvertedFlow(activity.viewModel.state, 4).distinctUntilChanged()
        selection.collect(PlanningEmitter(activity, 1))
    }
}
