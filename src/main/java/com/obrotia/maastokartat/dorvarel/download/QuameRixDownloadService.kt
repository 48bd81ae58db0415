/*
 * Runs the download for one saved area when the service receives an intent. The area id from the
 * intent selects a downloader from the injected factory's map, read under a lock on the factory.
 * That downloader is published as the factory's current downloader and supplies the foreground
 * notification. The handler thread then blocks until downloadAll finishes. onDestroy removes the
 * foreground notification again.
 */
package com.obrotia.maastokartat.dorvarel.download

import android.content.Intent
import android.os.Build
import androidx.core.app.ServiceCompat
import downloads.BaseDownloadService
import app.download.QuameRixDownloaderFactory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import app.logging.Log2

class QuameRixDownloadService : BaseDownloadService() {

    companion object

    @Inject
    lateinit var quameRixDownloaderProvider: QuameRixDownloaderFactory

    override fun onDestroy() {
        super.onDestroy()
        // From API N the compat call drops the notification; older versions use the deprecated
        // boolean form, where true has the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return
        // A missing extra gives 0L, which is then looked up like any other id and normally ends in
        // the warning branch.
        val areaId = intent.getLongExtra("area_id", 0L)
        // find the downloader for the area; log when there is none
        val downloader = synchronized(quameRixDownloaderProvider) {
            quameRixDownloaderProvider.downloaders[areaId]
        }
        if (downloader != null) {
            // Publishing the downloader lets QuameRixDownloader.StartStopReceiver find it and stop
            // or restart it while this download runs.
            quameRixDownloaderProvider.downloaderState.value = downloader
            startForeground(1, downloader.createNotification())

            // runBlocking keeps onHandleIntent from returning until downloadAll completes on the
            // IO dispatcher.
            runBlocking(Dispatchers.IO + Job()) { downloader.downloadAll() }
        } else {
            Log2.w("No downloader found for area with id $areaId")
        }
    }
}
