/*
 * Waits half a second, then marks the fragment's permission prompt as pending and shows the
 * location-permission snackbar.
 */
package app.ui3

import android.view.View
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment
import kotlinx.coroutines.delay

class DelayedRefresh(private val fragment: RemoteUserListFragment, private val view: View) {
    suspend fun run() {
        // If the lifecycle leaves RESUMED during this wait, cancellation stops the run here,
        // before the flag is set.
        delay(500L)
        fragment.isPermissionPending = true
        fragment.showLocationPermissionSnackbar(view.context)
    }
}
