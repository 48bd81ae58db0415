package app.main

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.context.FragmentContextWrapper
import app.location.LocationSettingsResult
import app.track.TrackSegment
import com.google.android.gms.common.api.ApiException
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.preferences.IgnoreBatteryOptimizationsState
import kotlinx.coroutines.launch
import screen.LocationSettingsNotice
import screen.MainNotice
import screen.SettingsNotice
import screen.SettingsTarget

/**
 * The main screen's start-up checks: each time the screen starts, [StartupCheckCoroutine] runs in
 * the view model's scope with the screen's context (the checks part of `mainStartupSync`, whose
 * subscription part waits for the billing view model it reads). Permissions are not asked again
 * while the screen is asking for them.
 */
internal fun MainFragment.launchStartupChecks() {
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val context = context as? FragmentContextWrapper ?: return@repeatOnLifecycle
            val viewModel = mainViewModel
            viewModel.viewModelScope.launch {
                StartupCheckCoroutine(viewModel, context, askingPermissions)(this)
            }
        }
    }
}

/** A notice the start-up checks post goes to the main screen's notices, which MainFragment shows. */
fun MainViewModel.postEvent(notice: MainNotice) = sendEvent(notice)

/**
 * Battery optimizations stop location updates in the background: asks the user to let the app
 * ignore them ([state]'s settings intent), naming [messageId] (what needs it) and titled [titleId].
 */
class IgnoreBatteryOptimizationsEvent(
    val state: IgnoreBatteryOptimizationsState,
    val messageId: Int? = null,
    val titleId: Int? = null,
) : SettingsNotice(SettingsTarget(state.runningBackgroundActivities, state.settingsIntent), messageId, titleId)

/** The location settings don't meet the tracking request: the check's status, which may carry a resolution. */
fun LocationSettingsProblem(settings: LocationSettingsResult): MainNotice =
    LocationSettingsNotice(ApiException(settings.result))

/** How long the segment lasts (ms). */
fun TrackSegment.duration(): Long = duration

/**
 * What the Play services notice ([ShowPlaceEvent]) carries: the [status] that
 * `GoogleApiAvailability.isGooglePlayServicesAvailable` gave, the [requestCode] for its error
 * dialog's resolution, and the [viewModel] that posted it.
 */
class MapActivityCallback(val status: Int, val requestCode: Int, val viewModel: MainViewModel)
