package app.storage.di

import app.tilecache.TileCache

/** Clears the prefetch cache of the tiles its shorter lifetime has expired. */
internal suspend fun prefetchTiles(tileCache: TileCache) {
    tileCache.cleanup()
}

/** Deletes the legacy tile cache of [providerId]. */
internal fun app.tiles2.DeleteLegacyTileCacheUseCase.execute(providerId: String) = deleteLegacyCache(providerId)
