package screen

import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.obrotia.maastokartat.R

/** Something MainViewModel asks the main screen to show once (a dialog or a snackbar MainFragment waits on). */
sealed interface MainNotice

/** A system settings screen the app asks the user to change: its names and the intent that opens it (null when none resolves). */
class SettingsTarget(val nameResIds: List<Int>, val intent: Intent?)

/** Asks the user to change the system setting [target]; [nameRes] and [titleRes] replace its name and the dialog's title. */
open class SettingsNotice(
    val target: SettingsTarget,
    val nameRes: Int? = null,
    val titleRes: Int? = null,
) : MainNotice

/** Battery saver is on, which stops location updates while recording; [intent] opens its settings. */
class BatterySaverNotice(intent: Intent?) : SettingsNotice(SettingsTarget(listOf(R.string.battery_saver), intent))

/** The location settings don't meet the tracking request; [error] may carry a resolution the user can start. */
class LocationSettingsNotice(val error: ApiException) : MainNotice

/** The user denied [permissions] the app asked for. */
class PermissionsDenied(val permissions: List<String>) : MainNotice

/** A recorded track was saved at [timestamp] (ms) as [trackId]. */
class TrackSaved(val trackId: Long, val timestamp: Long) : MainNotice

/** A newer app version is out; a [isMandatory] one must be installed before the app can be used. */
class AppUpdateNotice(val isMandatory: Boolean) : MainNotice
