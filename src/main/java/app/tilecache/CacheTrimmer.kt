package app.tilecache

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeout
import app.logging.Log2

/**
 * Helper class to trim ([trim]) the cache.
 */
class CacheTrimmer(private val cache: TileCache) {
  suspend fun trim() {
    // Delete old tiles from disk; a failure here does not stop the rest
    runCatching {
      // Capped at 30 seconds; a timeout is caught and logged like any other failure.
      withTimeout(30_000L) {
        cache.folder.deleteUnknownTiles(cache.cacheScope, cache.ioDispatcher)
      }
    }.onFailure { Log2.error(it, "Failed to delete old tiles") }

    try {
      cache.sizeState.update {
        val newState = it.copy(
          exclusiveWriterCount = it.exclusiveWriterCount + 1,
        )
        cache.hasExclusiveWriter.value = newState.exclusiveWriterCount > 0
        newState
      }

      // Wait until no other writer is active, then claim the single writer slot
      do {
        // Suspends until no writer is active. The compare-and-set retries if another writer took
        // the slot in between.
        val state = cache.sizeState.first { it.writerCount == 0 }
      } while (!cache.sizeState.compareAndSet(state, state.copy(writerCount = 1)))

      // Failures are swallowed here so the writer slot below is always released.
      runCatching {
        // Ensure we have loaded the latest tile stats before trimming
        cache.mutex.await()

        withSaveContext {
          cache.loadTileStats()
        }
      }
      cache.sizeState.update {
        check(it.writerCount == 1) { "More than one writer during exclusive write" }
        it.copy(writerCount = 0)
      }
    } finally {
      // Runs even on cancellation, so hasExclusiveWriter returns to false once every trim ends.
      cache.sizeState.update {
        val newState = it.copy(
          exclusiveWriterCount = it.exclusiveWriterCount - 1,
        )
        cache.hasExclusiveWriter.value = newState.exclusiveWriterCount > 0
        newState
      }
    }
  }
}
