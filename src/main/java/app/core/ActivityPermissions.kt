package app.core

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Permission questions asked of an activity. */
object ActivityPermissions {
    /** Whether the app should explain why it needs [permission] before asking for it again. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
