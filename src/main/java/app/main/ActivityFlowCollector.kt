/*
 * Turns fragment attach and detach events from the activity's support fragment manager into Unit
 * signals on a producer channel, in the callbackFlow style.
 */
package app.main

import com.obrotia.maastokartat.main.MainActivity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ActivityFlowCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: ProducerScope<Unit>) {
        val callbacks = FragmentResultListener(scope)
        // Passing false reports only fragments of this manager, not those in nested child
        // managers.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
        // awaitClose suspends until the channel closes; unregistering there stops further sends
        // into the closed channel.
        scope.awaitClose {
            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
        }
    }
}
