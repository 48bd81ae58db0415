package app.base2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects toggle updates while the fragment's view is at least STARTED.
 */
suspend fun GroupListFragment.collectTogglesWhenStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Restarted on each STARTED and cancelled below it, which is the only way collectToggles
        // ends.
        collectToggles()
    }
}
