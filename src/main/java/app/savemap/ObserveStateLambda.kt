/*
 * Collects the view model's state into a FlowMapper built with the fragment and the first-creation
 * flag, suspending while collection runs.
 */
package app.savemap

import app.track.FlowMapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ObserveStateLambda(
	private val label: SaveTileLayerFragment,
	private val flag: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val viewModel = label.viewModel
		viewModel.state.collect(FlowMapper(label, 9, flag))
	}
}
