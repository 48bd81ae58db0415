/*
 * Runs the fragment's collectors each time its view lifecycle reaches RESUMED, passing along a
 * flag that records whether no saved-state bundle was given.
 */
package app.savemap

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class LifecycleStartLambda(
	private val bundle: Bundle?,
	private val fragment: SaveTileLayerFragment
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(coroutineScope: CoroutineScope) {
		// True when the fragment is created for the first time
		val ref = Ref.BooleanRef()
		ref.element = bundle == null
		val lifecycleOwner = fragment.viewLifecycleOwner
		val state = Lifecycle.State.RESUMED
		// repeatOnLifecycle cancels the collectors when the view drops below RESUMED and
		// relaunches them on each return, reusing the same flag object each time.
		lifecycleOwner.repeatOnLifecycle(state, LaunchCollectorsLambda(fragment, ref))
	}
}
