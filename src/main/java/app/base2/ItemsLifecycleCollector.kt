package app.base2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs the item updates while the fragment's view is at least STARTED.
 */
suspend fun PlaceListFragment.collectItemsWhenStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each return to STARTED starts a new ItemsUpdater; it is cancelled when the view drops
        // below STARTED.
        ItemsUpdater(this@collectItemsWhenStarted).invoke()
    }
}
