package app.settings2

import android.widget.CompoundButton

import androidx.lifecycle.viewModelScope

import com.google.android.material.chip.Chip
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
            0 -> (owner as Chip).A?.onCheckedChanged(buttonView, checked)
            1 -> with(owner as RemoteUserDetailFragment) {
                viewModel.viewModelScope.launch {
                    UpdateRemoteUserSharing(viewModel, checked)
                }
            }

            2 -> with(owner as RemoteUserListFragment) {
                if (viewModel.locationSharing.enabled.value != checked) {
                    viewModel.appPreferences.locationSharingEnabled = checked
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
                appPreferences.hrMeasurementOn = checked
            }
        }
    }
}
