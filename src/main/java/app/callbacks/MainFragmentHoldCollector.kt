package app.callbacks

import androidx.lifecycle.Lifecycle
import com.obrotia.maastokartat.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds [target]'s main fragment at STARTED while the value is true, lets it resume when false.
 * Split from the R8-merged flow collector of this package (its kind 15).
 */
internal class MainFragmentHoldCollector(private val target: MainActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        target.let { activity ->
            if (value as Boolean) {
                activity.supportFragmentManager.beginTransaction().apply {
                    setMaxLifecycle(activity.mainFragment, Lifecycle.State.STARTED)
                }.commit()
            } else {
                activity.supportFragmentManager.beginTransaction().apply {
                    setMaxLifecycle(activity.mainFragment, Lifecycle.State.RESUMED)
                }.commit()
            }
        }
    }
}
