/*
 * Runs mainStartupSync each time the fragment's view lifecycle reaches STARTED and cancels it when
 * the view drops below STARTED.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.main.MainFragment

internal suspend fun mainStartedCollector(fragment: MainFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mainStartupSync(this, fragment)
    }
}
