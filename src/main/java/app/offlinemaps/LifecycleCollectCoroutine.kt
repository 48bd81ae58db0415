/*
 * Each time the fragment reaches RESUMED, runs the area and storage collectors side by side,
 * cancelling both when it drops below.
 */
package app.offlinemaps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.dorvarel.list.QuameRixListFragment
import kotlinx.coroutines.launch

suspend fun QuameRixListFragment.collectWhileResumed() {
    lifecycle
        .repeatOnLifecycle(
            Lifecycle.State.RESUMED,
        ) {
            launch { observeAreas() }
            launch { observeStorageStats() }
        }
}
