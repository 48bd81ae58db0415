package app.lambdas

import app.notifications.NotificationPermissionHelper

/** Permission actions selected by [kind]; [target] is the object each one acts on. */
class PermissionLambda(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> (target as NotificationPermissionHelper).requestNotificationPermission()
            else -> throw IllegalArgumentException("Unknown permission action $kind")
        }
    }
}
