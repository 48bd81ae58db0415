/*
 * Shows a location sharing alert when the pairing manager's version check fails, then sets
 * hasPendingRefresh.
 */
package app.ui3

import app.track.DialogClickListener2
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.list.RemoteUserListActivity
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

suspend fun RemoteUserListActivity.showLocationSharingDialog() {
    // Once hasPendingRefresh is true, later calls return here, so after the first full run the
    // check and dialog are skipped while the flag stays true.
    if (hasPendingRefresh) {
        hasPendingRefresh = true
        return
    }
    val useCase = isLocationSharingSupportedUseCase
    // Tell the user when location sharing is not supported
    if (!useCase.pairingManager.isVersionSupported(20618)) {
        AlertDialogBuilder(this).apply {
            setTitle(R.string.location_sharing_title)
            setMessage(R.string.location_sharing_minimum_pairing_version_insufficient)
            setPositiveButton(R.string.yes, DialogClickListener2(5))
            show()
        }
    }
    hasPendingRefresh = true
}
