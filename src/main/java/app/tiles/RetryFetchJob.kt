/*
 * Fetches one tile through the given TileDownloader and, when a RetryConfig is supplied, retries
 * failed fetches with a doubling delay. With no config it makes exactly one call. With a config it
 * loops, returning on success, on a non-retryable result, or once maxRetries retries have been
 * spent.
 */
package app.tiles

import app.maplayers.HttpError
import app.maplayers.NetworkError
import app.maplayers.Success
import app.maplayers.TileId
import app.maplayers.TileResult
import com.obrotia.maastokartat.tiles_v2.entity.InvalidRequest
import kotlinx.coroutines.delay
import maps.tiles.TileSource

class RetryFetchJob(
    private val policy: RetryConfig?,
    private val fetcher: TileDownloader,
    private val tileSource: TileSource,
    private val tileCoord: TileId
) {
    suspend fun run(): TileResult {
        if(policy == null) {
            return fetcher.fetchTile(
                src = tileSource,
                layerKey = tileCoord
            )
        }

        var attempt = 0
        var delay = policy.initialDelay

        while(true) {
            if(attempt > 0) {
                // Waits only before retries, and each wait is twice the last; for example,
                // initialDelay 100 gives waits of 100, 200 and 400.
                delay(delay)
                delay *= 2
            }
            val result = fetcher.fetchTile(src = tileSource, layerKey = tileCoord)
            if(result is Success) {
                return result
            }

            // Only InvalidRequest, NetworkError, and HTTP 5xx, 429 or 408 are retried; any other
            // result is returned immediately.
            val isRetryable = when(result) {
                is InvalidRequest -> true
                is NetworkError -> true
                is HttpError -> {
                    result.statusCode in 500..599 ||
                    result.statusCode == 429 ||
                    result.statusCode == 408
                }
                else -> false
            }

            // Because attempt counts only the retries already made, at most maxRetries + 1 fetches
            // happen in total.
            if(!isRetryable || attempt >= policy.maxRetries) {
                return result
            }

            attempt++

        }
    }
}
