package app.platform

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the app's notification channels (API 26+), each under its id and the user-visible name given. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {
    const val WARNINGS = "warnings"
    const val UPDATES = "updates"
    const val ERRORS = "errors"
    const val ALERTS = "alerts"

    /** Nothing needs preparing before a channel is built; kept for the call sites. */
    fun prepare() {}

    fun warningsChannel(name: String) = NotificationChannel(WARNINGS, name, NotificationManager.IMPORTANCE_DEFAULT)

    fun configureWarnings(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    fun updatesChannel(name: String) = NotificationChannel(UPDATES, name, NotificationManager.IMPORTANCE_LOW)

    fun errorsChannel(name: String) = NotificationChannel(ERRORS, name, NotificationManager.IMPORTANCE_DEFAULT)

    fun alertsChannel(name: String) = NotificationChannel(ALERTS, name, NotificationManager.IMPORTANCE_HIGH)

    fun configureAlerts(channel: NotificationChannel) {
        channel.enableVibration(true)
        channel.enableLights(true)
    }
}
