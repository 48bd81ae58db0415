/*
 * Saves each tile from the provider's request channel, in arrival order, until the channel closes.
 */
package app.tiles

class QueuedTileRequests(private val repository: TileProvider) {
    suspend operator fun invoke() {
        for (p in repository.requestChannel) {
            repository.tileRepository.saveTile(p.tileSet, p.tileId, p.tile)
        }
    }
}
