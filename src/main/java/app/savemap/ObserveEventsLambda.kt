/*
 * Collects the view model's events for the fragment, suspending until collection ends or the
 * coroutine is cancelled.
 */
package app.savemap

import callbacks.OnEvent

import kotlinx.coroutines.CoroutineScope

class ObserveEventsLambda(
	private val label: SaveTileLayerFragment
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val viewModel = label.viewModel
		val onEvent = OnEvent(6, label)
		viewModel.events.collect(onEvent)
	}
}
