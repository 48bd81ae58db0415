/*
 * Runs showLocationSharingDialog each time the activity becomes resumed, suspending until its
 * lifecycle is destroyed.
 */
package app.ui3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obrotia.maastokartat.remotes.list.RemoteUserListActivity

suspend fun RemoteUserListActivity.collectWhileResumed() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        showLocationSharingDialog()
    }
}
