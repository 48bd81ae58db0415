/*
 * Asks for the POST_NOTIFICATIONS runtime permission, which only Android 13 (TIRAMISU) and later
 * require. A fragment must first call registerPermissionLauncher; requestNotificationPermission
 * then uses the stored launcher. ensureNotificationPermission checks the grant and either shows a
 * dialog or asks at once. A flag in UiStatePreferences records that a request has been made, which
 * changes what later checks do.
 */
package app.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.contracts.RequestPermissionContract
import androidx.core.content.PermissionChecker
import app.core.ActivityPermissions
import app.dialog.DialogBuilder
import app.base.BaseActivity
import app.fragment.ResultLauncher
import app.lambdas.ClickLambda
import app.lambdas.PermissionLambda
import app.logging.Log2
import app.result.PermissionResultCallback
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.UiStatePreferences
import javax.inject.Inject

class NotificationPermissionHelper @Inject constructor(val prefs: UiStatePreferences) {
    /**
     * Only registerPermissionLauncher sets this, so requesting before registration throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launcher: ResultLauncher

    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log2.logger.info("Requesting notification permission")
            // The flag is set before launching, so later checks skip the dialog unless the system
            // reports that a rationale should be shown.
            prefs.notificationPermissionRequestShown = true
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else Log2.logger.info("Notification permission not required")
    }

    fun registerPermissionLauncher(fragment: Fragment, resultCallback: PermissionResultCallback) {
        Log2.logger.info("Registering for notification permission result")
        // Fragment.registerForActivityResult must be called before the fragment is created, so
        // call this during fragment setup, not from a click handler.
        launcher = fragment.registerForActivityResult(RequestPermissionContract(), resultCallback)
    }

    /**
     * Returns true when the permission is missing on Android 13+ and a dialog or request was
     * started; returns false when it is granted or not needed, so the caller can go on.
     */
    fun ensureNotificationPermission(activity: FragmentActivity, @StringRes dialogMessage: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionChecker.checkSelfPermission(
                activity, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Example: the first call, with the flag false, shows the dialog; once the flag is
            // true and no rationale is due, the request is launched directly.
            if (!prefs.notificationPermissionRequestShown || ActivityPermissions.shouldShowRationale(
                    activity, Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                val requestPermission = PermissionLambda(4, this)
                Log2.logger.info("Showing request notification permission rationale")
                val builder = DialogBuilder(activity)
                builder.setMessage(dialogMessage)
                // The same action is given to the cancel listener and the cancel button, so both
                // dismissing the dialog and pressing cancel lead to it.
                builder.setOnCancelListener(DialogCancelListener(requestPermission))
                builder.setButton(R.string.cancel, ClickLambda(1, requestPermission))
                builder.show()
            } else {
                requestNotificationPermission()
            }
            return true
        }
        return false
    }
}
