/*
 * Runs DetailCoroutine each time the view lifecycle reaches STARTED, cancels it when the lifecycle
 * falls below STARTED, and suspends until destroyed.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.item.detail.TrackDetailFragment

suspend fun TrackDetailFragment.collectWhileStarted() {

    val state = viewLifecycleOwner
    val state2 = Lifecycle.State.STARTED
    val detailCoroutine = DetailCoroutine(this, null)

    state.repeatOnLifecycle(
        state2,
        detailCoroutine
    )
}
