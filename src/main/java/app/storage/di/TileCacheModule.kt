/*
 * Dagger provider of two singleton tile sources backed by TileCache. The main cache lives in
 * tile_cache_v2 with the cache's default maximum age. The @Named("temporary") cache lives in
 * prefetch_cache_v2, and its tiles expire after one day. Each provider launches background work on
 * the injected scope, then runs a legacy-cache deletion before returning. The cache can therefore
 * be handed out before that background work finishes.
 */
package app.storage.di

import android.content.Context
import app.maptiles.TileSetRegistry
import app.maptiles.TileSource
import app.tilecache.TileCache
import app.tiles.TileDirectory
import app.tiles2.DeleteLegacyTileCacheUseCase
import dagger.Provides
import java.time.Clock
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class TileCacheModule {
    companion object {
        @Provides
        @Singleton
        fun createTileCache(
            context: Context,
            scope: CoroutineScope,
            ioDispatcher: CoroutineDispatcher,
            tileCacheConfig: TileDirectory,
            tileSetRepository: TileSetRegistry,
            clock: Clock,
            deleteLegacyTileCacheUseCase: DeleteLegacyTileCacheUseCase,
        ): TileSource {
            val tileCache = TileCache(
                appContext = context,
                scope = scope,
                directory = tileCacheConfig.getCachePath("tile_cache_v2"),
                ioDispatcher = ioDispatcher,
                maxAgeMillis = TileCache.MAX_AGE_MILLIS,
                tileSetRegistry = tileSetRepository,
                clock = clock
            )
            // Fire-and-forget: the provider does not wait for initialization, and a failure there
            // is only logged.
            scope.launch {
                TileCacheInitializer(tileCache).initialize()
            }
            // Runs on the calling thread inside the provider; with @Singleton this happens once
            // per component.
            deleteLegacyTileCacheUseCase.execute("")
            return tileCache
        }

        @Provides
        @Singleton
        @Named("temporary")
        fun createTemporaryTileCache(
            context: Context,
            scope: CoroutineScope,
            ioDispatcher: CoroutineDispatcher,
            tileCacheConfig: TileDirectory,
            tileSetRepository: TileSetRegistry,
            clock: Clock,
            deleteLegacyTileCacheUseCase: DeleteLegacyTileCacheUseCase,
        ): TileSource {
            val tileCache = TileCache(
                appContext = context,
                scope = scope,
                directory = tileCacheConfig.getCachePath("prefetch_cache_v2"),
                ioDispatcher = ioDispatcher,
                maxAgeMillis = TimeUnit.DAYS.toMillis(1L),
                tileSetRegistry = tileSetRepository,
                clock = clock
            )
            // Prefetching starts right after creation on the shared scope and runs independently
            // of the caller.
            scope.launch {
                prefetchTiles(tileCache)
            }
            // Uses the "prefetch" key, unlike the main provider's key.
            deleteLegacyTileCacheUseCase.execute("prefetch")
            return tileCache
        }
    }
}
