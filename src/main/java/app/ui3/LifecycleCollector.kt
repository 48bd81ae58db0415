/*
 * Runs the fragment's UI collectors only while its view lifecycle is RESUMED, restarting them each
 * time the lifecycle returns to that state.
 */
package app.ui3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment
import kotlinx.coroutines.launch

class LifecycleCollector(private val fragment: RemoteUserListFragment, private val view: View) {
    suspend fun collect() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Suspends until the lifecycle is destroyed and cancels the launched children whenever the
        // state drops below RESUMED. Once DelayedRefresh sets the pending flag, later resumes skip
        // scheduling the snackbar.
        viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = {
                launch { fragment.collectUiState() }
                launch { UserListCollector(fragment).collect() }
                launch { UserListStateCollector(fragment).collect() }
                if (!fragment.isPermissionPending) launch { DelayedRefresh(fragment, view).run() }
            }
        )
    }
}
