/*
 * Routes one switch toggle to one of three screens chosen by kind, with owner cast to the matching
 * fragment type. Kind 1 updates sharing for a remote user detail inside its view model scope, kind
 * 2 toggles location sharing from the list, and any other kind sets heart-rate measurement.
 */
package app.settings2

import android.widget.CompoundButton

import androidx.lifecycle.viewModelScope

import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment
import com.obrotia.maastokartat.remotes.list.RemoteUserListFragment

import app.heartrate.HeartRateFragment

import kotlinx.coroutines.launch

import remoteuser.ui.UpdateRemoteUserSharing

class CheckedChangeListener(private val kind: Int, private val owner: Any) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        checked: Boolean
    ) {
        when (kind) {
            1 -> with(owner as RemoteUserDetailFragment) {
                viewModel.viewModelScope.launch {
                    UpdateRemoteUserSharing(viewModel, checked)
                }
            }

            2 -> with(owner as RemoteUserListFragment) {
                // Skips the write when the flow already holds the new value, so a toggle that only
                // mirrors the current state neither re-saves nor re-prompts.
                if (viewModel.locationSharingEnabledFlow.value != checked) {
                    viewModel.settings.locationSharingEnabled = checked
                    if (checked) {
                        activity?.let {
                            if (!notificationPermissionUseCase.ensureNotificationPermission(it, 2131952226)) {
                                showLocationPermissionSnackbar(it)
                            }
                        }
                    }
                }
            }

            else -> with(owner as HeartRateFragment) {
                settings.hrMeasurementOn = checked
            }
        }
    }
}
