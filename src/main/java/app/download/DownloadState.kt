package app.download

/**
 * Where a saved area's download stands (QuameRixDownloader moves it with compareAndSet):
 * IDLE -> (WAITING_FOR_INITIALIZATION while the tile storage is busy) -> INITIALIZING_FOR_DOWNLOAD
 * -> DOWNLOAD_QUEUED -> DOWNLOADING -> STOPPING -> IDLE; INITIALIZING_FOR_CLEANUP ends in IDLE.
 */
enum class DownloadState {
    IDLE,
    WAITING_FOR_INITIALIZATION,
    INITIALIZING_FOR_DOWNLOAD,
    INITIALIZING_FOR_CLEANUP,
    DOWNLOAD_QUEUED,
    DOWNLOADING,
    STOPPING,
}
