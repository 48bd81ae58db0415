/*
 * Picks a flow from the incoming route and re-emits all of its values into the given collector.
 * With kind 0, a fix or target route selects the matching entry from the tracker. Any other kind
 * combines the tracker's destination flow with a converted state flow, or uses a fixed
 * DestinationInfo when there is no route.
 */
package app.destination

import app.flow2.ConvertedFlow
import app.purchase.DerivedFlow
import app.flow.ops.FlowCollectorDispatch
import info.DestinationInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.billing2.ProductSuspendFunction

class DestinationLoaderLambda(
	private val kind: Int,
	private val viewModel: DestinationTracker
) : suspend (FlowCollector<Any?>, LocationEvent?) -> Unit {
	// Re-emits the flow that belongs to the latest destination.
	override suspend fun invoke(
		collector: FlowCollector<Any?>,
		route: LocationEvent?
	) {
		val flow: Flow<Any?>
		if (kind == 0) {
			// A LocationEvent that is neither a fix nor a target throws
			// NoWhenBranchMatchedException, so any new subtype needs its own branch here.
			flow = when (route) {
				null -> FlowCollectorDispatch(3, null)
				is LocationFix -> DestinationDataFlow(viewModel.fixes.get(route.id), viewModel, 0)
				is LocationTarget -> DestinationDataFlow(viewModel.targets.get(route.id), viewModel, 1)
				else -> throw NoWhenBranchMatchedException()
			}
		} else {
			if (route != null) {
				val destinationFlow = viewModel.destinationFlow
				val stateFlow = viewModel.destinationStateFlow
				val converted = u9.r_2.p(ConvertedFlow(stateFlow, 3))
				flow = DerivedFlow(destinationFlow, converted, ProductSuspendFunction(2), 1)
			} else {
				flow = FlowCollectorDispatch(3, DestinationInfo())
			}
		}
		// emitAll suspends until the chosen flow completes, so this call lasts as long as that
		// flow does.
		collector.emitAll(flow)
	}
}
