package app.download

class QuameRixDownloadCoroutine(private val downloader: QuameRixDownloader) {
    suspend operator fun invoke() {
        try {
            this.downloader.downloadAll()
        } catch (ex: Exception) {
            Pa.a_2.a.c(ex, "Exception during saved area download")
        }
    }
}
