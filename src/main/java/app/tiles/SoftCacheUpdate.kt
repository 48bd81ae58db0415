/*
 * After a 100 ms delay, replaces a tile's soft-cache entry with a cached-result marker if its
 * state shows a finished fetch; the provider's mutex keeps the check and the write together.
 */
package app.tiles

import app.maplayers.LayerKey
import java.lang.ref.SoftReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

class SoftCacheUpdate(
    private val repository2: TileProvider, private val tileKey: LayerKey
) {
    suspend operator fun invoke() {
        delay(100L)
        repository2.mutex.withLock {
            // A missing entry or a cleared reference leaves the cache unchanged.
            val refNullable = repository2.softCache[tileKey]
            val tile = refNullable?.get()
            val currentState = tile?.getState()
            // A tile that finished fetching is replaced by a cached marker entry
            if (currentState is FetchedTile) {
                val cacheEntry = CachedResult(FetchResult.Cached)
                val reference = SoftReference<GroupViewModel>(cacheEntry)
                repository2.softCache[tileKey] = reference
            }
        }
    }
}
