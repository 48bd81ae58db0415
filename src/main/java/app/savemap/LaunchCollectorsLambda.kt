/*
 * Starts two sibling coroutines in the given scope: one collects the fragment's view-model state
 * using the shared flag, and the other collects its events.
 */
package app.savemap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCollectorsLambda(
	private val fragment: SaveTileLayerFragment,
	private val flag: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(coroutineScope: CoroutineScope) {
		// Each launch returns at once, so both collectors run side by side and are cancelled
		// together with the scope.
		coroutineScope.launch(block = ObserveStateLambda(fragment, flag))
		coroutineScope.launch(block = ObserveEventsLambda(fragment))
	}
}
