package app.tilecache

/**
 * Runs a cleanup of the cache.
 */
internal class ScheduledCleanup(val cache: TileCache)
{
    suspend operator fun invoke()
    {
        cache.trim()
    }
}
