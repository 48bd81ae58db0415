package app.tracking2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Checks the pending pairings of [tracker]'s repository every few seconds while the observed lifecycle is at least
 * [state]; with [immediateDataPush] the first check runs at once, else after the first wait.
 */
class PairingLifecycleObserver(
    private val state: Lifecycle.State,
    private val tracker: LifecycleTracker,
    private val immediateDataPush: Boolean,
) : LifecycleEventObserver {
    private var job: Job? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source.lifecycle.currentState.isAtLeast(state)) {
            if (job == null) {
                job = source.lifecycleScope.launch {
                    if (!immediateDataPush) delay(CHECK_INTERVAL_MS)
                    while (true) {
                        tracker.pairingManager.checkPendingPairings()
                        delay(CHECK_INTERVAL_MS)
                    }
                }
            }
        } else {
            job?.cancel()
            job = null
        }
    }

    private companion object {
        const val CHECK_INTERVAL_MS = 5_000L
    }
}
