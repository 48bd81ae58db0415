/*
 * Attaches a pairing observer to a lifecycle, bound to the STARTED state and to this tracker, and
 * passes on whether data is pushed at once.
 */
package app.tracking2

import androidx.lifecycle.Lifecycle
import javax.inject.Inject
import app.tracking.PairingRepository

class LifecycleTracker @Inject constructor(
    val pairingManager: PairingRepository
) {

    fun observeWhileStarted(
        lifecycle: Lifecycle,
        immediateDataPush: Boolean
    ) {
        lifecycle.addObserver(
            PairingLifecycleObserver(
                Lifecycle.State.STARTED,
                this,
                immediateDataPush
            )
        )
    }
}
