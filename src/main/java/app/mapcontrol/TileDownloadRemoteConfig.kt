package app.mapcontrol

import app.remoteconfig.RemoteConfig

// The tile download retry limits the tile-download step reads from Remote Config.

/** How many times a failed tile download is tried again. */
fun RemoteConfig.getTileDownloadMaxRetries(): Int = getLong("tile_download_max_retries").toInt()

/** The delay in milliseconds before the first retry of a failed tile download (it grows with each retry). */
fun RemoteConfig.getTileDownloadInitialRetryDelay(): Long = getLong("tile_download_initial_retry_delay")
