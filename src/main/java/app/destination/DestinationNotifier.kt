/*
 * Posts a system notification each time a reached destination is emitted. It builds a tap action
 * that opens MainActivity and uses the destination's title as the text.
 */
package app.destination

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class DestinationNotifier(
    val tracker: DestinationTracker,
) : FlowCollector<DestinationWithData> {
    override suspend fun emit(value: DestinationWithData) {
        val log = timber.log.Timber.Forest
        log.d("Observed destination reached: $value")
        val context = tracker.context
        // The MAIN action with the LAUNCHER category makes a tap open the app as a launcher icon
        // would.
        val intent = Intent(context, MainActivity::class.java)
        intent.setAction("android.intent.action.MAIN")
        intent.addCategory("android.intent.category.LAUNCHER")
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent with request code 0
        // instead of creating a new one.
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // On Android 8 and later, the notification only appears if a channel with this id has been
        // registered.
        val build = NotificationCompat.Builder(context, "destination_reached")
        build.setSmallIcon(R.drawable.ic_destination_reached)
        build.setContentTitle(context.getString(R.string.notification_destination_reached_title))
        build.setContentText(value.title)
        build.setContentIntent(contentIntent)
        build.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        build.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
        // In the pattern, the first value is the delay before vibrating, and the values after it
        // alternate between on and off durations in milliseconds.
        build.setVibrate(longArrayOf(0L, 200L, 100L, 200L, 300L, 500L))
        build.setAutoCancel(true)
        val notificationManager =
            context.getSystemService("notification") as NotificationManager
        log.d("Showing destination reached notification")
        // Because the id is fixed, a later reach replaces the earlier notification instead of
        // adding another one.
        notificationManager.notify(3, build.build())
    }
}
