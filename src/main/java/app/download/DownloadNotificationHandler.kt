/*
 * Turns download progress messages, handled one at a time on the given looper, into notification
 * id 1 through the downloader's notification manager. Message 0 does a final update with
 * shouldUpdate set, marks the state IDLE and always posts. Message 1 updates without shouldUpdate
 * and posts at most once per second; other codes are ignored.
 */
package app.download

import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

class DownloadNotificationHandler(
    private val service: QuameRixDownloader,
    looper: Looper,
) : Handler(looper) {
    private var lastUpdateMillis = 0L

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                this.service.updateProgress(shouldUpdate = true)
                this.service.setState(DownloadState.IDLE)
                this.service.notificationManager.notify(1, this.service.createNotification())
            }

            1 -> {
                this.service.updateProgress(shouldUpdate = false)
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - this.lastUpdateMillis
                // Uses elapsedRealtime, so wall-clock changes do not matter. With messages every
                // 400 ms starting at 5000, the posts happen at 5000 (since lastUpdateMillis starts
                // at 0) and then at 6200.
                if (elapsed >= 1000) {
                    this.lastUpdateMillis = currentTime
                    this.service.notificationManager.notify(1, this.service.createNotification())
                }
            }
        }
    }
}
