/*
 * Toggles the current download from a broadcast. The receiver reads the downloader that the
 * download service last published through the injected factory's downloaderState. It stops that
 * downloader while it is DOWNLOADING and starts it while it is IDLE. A null downloader or any
 * other state leaves it unchanged.
 */
package com.obrotia.maastokartat.dorvarel.download

import android.content.Context
import android.content.Intent
import downloads.BaseBroadcastReceiver
import app.download.DownloadState
import app.download.QuameRixDownloaderFactory
import javax.inject.Inject
import logging.Logger

class QuameRixDownloader {

    class StartStopReceiver : BaseBroadcastReceiver() {

        @Inject
        lateinit var mQuameRixDownloaderProvider: QuameRixDownloaderFactory

        override fun onReceive(context: Context, intent: Intent) {
            super.onReceive(context, intent)

            val downloader = mQuameRixDownloaderProvider.downloaderState.value
            if (downloader != null) {
                val state = downloader.state
                // Only these two states act; any other state falls through with no effect.
                when {
                    state == DownloadState.DOWNLOADING -> {
                        downloader.stop()
                    }
                    state == DownloadState.IDLE -> {
                        downloader.start()
                    }
                }
            }
        }
    }
}

// Calls the download code makes (written for this version; they compile with this file).
/** Where the download stands. */
internal val app.download.QuameRixDownloader.state: DownloadState get() = getState()

/**
 * Short alias that forwards the message to Logger.warn.
 */
internal fun Logger.w(message: String) = warn(message)
