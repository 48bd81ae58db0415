/*
 * Fragment lifecycle callbacks that send Unit into a producer channel whenever a fragment attaches
 * or detaches; ActivityFlowCollector registers and unregisters them.
 */
package app.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.channels.ProducerScope

class FragmentResultListener(private val resultChannel: ProducerScope<Unit>) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // trySend never suspends, so if the channel is full or closed the signal is dropped
        // instead of blocking the callback.
        resultChannel.trySend(Unit)
    }
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        resultChannel.trySend(Unit)
    }
}
