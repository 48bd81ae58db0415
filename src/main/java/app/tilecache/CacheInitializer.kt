package app.tilecache

import kotlinx.coroutines.launch

class CacheInitializer(private val cache: TileCache) {
  suspend fun initialize(): Result<Unit> {
    val res: Result<Unit> = runCatching {
      // Compute size on disk and tile counts
      withSaveContext {
        cache.loadTileStats()
      }

      // Trim cache later, in the background
      cache.cacheScope.launch(cache.ioDispatcher) {
        cache.trim()
      }
    }
    // Completed even when loading fails, so trim() waiting on the mutex cannot hang.
    cache.mutex.complete(true)
    return res
  }
}
