/*
 * Writes a download's tile counts and percent done into the stored saved area through the
 * repository's update.
 */
package app.download

import app.quavatec.TileStats

class TileWaitCoroutine(
    private val owner: QuameRixDownloader,
    private val tileStats: TileStats,
    private val tilesDownloaded: ChartUpdater
)  {
        suspend fun run() {
            owner.quameRixRepository.update(owner.quameRix.id) { area -> tilesDownloaded.update(area, tileStats) }
        }
}
