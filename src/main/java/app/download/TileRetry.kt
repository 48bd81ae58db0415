package app.download

import app.maplayers.TileId
import app.maplayers.TileResult
import app.tiles.RetryConfig
import app.tiles.RetryFetchJob
import app.tiles.TileDownloader
import maps.tiles.TileSource

/** Fetches [tileId] from [tileSource] again, retrying under this policy (RetryFetchJob). */
suspend fun RetryConfig.retryFetchJob(downloader: TileDownloader, tileSource: TileSource, tileId: TileId): TileResult =
    RetryFetchJob(this, downloader, tileSource, tileId).run()
