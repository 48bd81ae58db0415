package pairing

import androidx.lifecycle.Lifecycle
import app.tracking2.LifecycleTracker

/** Pairing updates are requested while a screen is started by [LifecycleTracker] (as ComponentInjector gives it to the remote user screens). */
typealias RequestPairingUpdatesUseCase = LifecycleTracker

/** Checks pending pairings while [lifecycle] is started; [immediateDataPush] pushes the own location at once. */
operator fun LifecycleTracker.invoke(lifecycle: Lifecycle, immediateDataPush: Boolean) =
    observeWhileStarted(lifecycle, immediateDataPush)
