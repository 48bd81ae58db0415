package app.backup

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.api.services.drive.Drive

/** Where the Drive client sends its requests: the setting [KEY_ROOT_URL] when set, else Google's Drive server. */
object DriveEndpoint {
    const val KEY_ROOT_URL = "drive_root_url"

    fun rootUrl(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_ROOT_URL, null) ?: Drive.DEFAULT_ROOT_URL
}
