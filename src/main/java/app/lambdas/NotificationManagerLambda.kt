package app.lambdas

import android.app.NotificationManager
import app.notifications.NotificationChannels

/** Gets the system NotificationManager for [owner]'s context (the lazy value of NotificationChannels). */
class NotificationManagerLambda(private val kind: Int, private val owner: NotificationChannels) : () -> NotificationManager {
    override fun invoke(): NotificationManager =
        owner.context.getSystemService(NotificationManager::class.java)
}
