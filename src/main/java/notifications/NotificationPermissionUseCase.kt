package notifications

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.notifications.NotificationPermissionHelper
import app.result.PermissionResultCallback

/** The notification permission use case is [NotificationPermissionHelper] (AppComponentHolder.createNotificationPermissionUseCase). */
typealias NotificationPermissionUseCase = NotificationPermissionHelper

/** Registers [fragment]'s launcher for the notification permission request; [onResult] gets whether it was granted. */
fun NotificationPermissionHelper.register(fragment: Fragment, onResult: (Boolean) -> Unit) =
    registerPermissionLauncher(fragment, PermissionResultCallback { granted -> onResult(granted) })

/** Asks for the notification permission (after a rationale with [message] where needed); true when it was missing. */
fun NotificationPermissionHelper.requestIfNeeded(activity: Activity, @StringRes message: Int): Boolean =
    ensureNotificationPermission(activity as FragmentActivity, message)
