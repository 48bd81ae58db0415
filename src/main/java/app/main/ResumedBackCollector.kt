/*
 * Runs a BackEventCollector each time fragment.z() reaches RESUMED; repeatOnLifecycle cancels it
 * when that state is left, and cancelling disables the callback.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.main.MainFragment
import kotlinx.coroutines.flow.StateFlow

class ResumedBackCollector(
    private val fragment: MainFragment,
    private val flow: StateFlow<Any?>,
    private val callback: BackCallback,
) {
    suspend fun collect() {
        fragment.z().repeatOnLifecycle(Lifecycle.State.RESUMED) {
            BackEventCollector(flow, callback).collect()
        }
    }
}
