/*
 * Creates the app's notification channels once, when an instance is constructed, and only on
 * Android 8.0 (API 26) or later. Four channels are built in a fixed order: warnings, updates,
 * errors and alerts. Each is built right after a call to ChannelFactory.prepare(). The errors and
 * alerts channels also get the default notification sound, and alerts adds its own setup and a
 * vibration pattern.
 */
package app.notifications

import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import app.lambdas.NotificationManagerLambda
import app.platform.ChannelFactory
import com.obrotia.maastokartat.R
import javax.inject.Inject

class NotificationChannels @Inject constructor(val context: Context) {

    init {
        // Being lazy, the manager is only built when first used, which happens only inside the
        // version check, so older devices never build it.
        val notificationManager by lazy(NotificationManagerLambda(3, this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // prepare() is called once before each channel is built; keep that pairing when adding
            // a channel.
            ChannelFactory.prepare()
            notificationManager.createChannel(ChannelFactory.warningsChannel(context.getString(R.string.channel_warns)).apply {
                ChannelFactory.configureWarnings(this)
            })
            ChannelFactory.prepare()
            notificationManager.createChannel(ChannelFactory.updatesChannel(context.getString(R.string.channel_updates)))
            ChannelFactory.prepare()
            notificationManager.createChannel(ChannelFactory.errorsChannel(context.getString(R.string.channel_errors)).apply {
                // Errors use the system's default notification sound, tagged as sonification for
                // notification use, so it plays on the notification audio stream.
                val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val att = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                setSound(defaultUri, att)
            })
            ChannelFactory.prepare()
            notificationManager.createChannel(ChannelFactory.alertsChannel(context.getString(R.string.channel_alerts)).apply {
                val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val audioAttributes =
                    AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                setSound(defaultUri, audioAttributes)
                ChannelFactory.configureAlerts(this)
                // Durations alternate wait and vibrate in milliseconds: no initial wait, 200 on,
                // 100 off, 200 on, 300 off, 500 on.
                vibrationPattern = longArrayOf(0, 200, 100, 200, 300, 500)
            })
        }
    }

    companion object
}
