package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Creates [channel], or updates its name and description when it exists. */
@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManager.createChannel(channel: NotificationChannel) = createNotificationChannel(channel)
