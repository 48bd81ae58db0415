/*
 * Runs the downloader's full download and logs any Exception it throws instead of letting it reach
 * the caller.
 */
package app.download

class QuameRixDownloadCoroutine(private val downloader: QuameRixDownloader) {
    suspend operator fun invoke() {
        try {
            this.downloader.downloadAll()
        } catch (ex: Exception) {
            timber.log.Timber.e(ex, "Exception during saved area download")
        }
    }
}
