package app.tilecache

/**
 * Runs a cleanup of the cache.
 */
internal class PeriodicCleanup(val cache: TileCache)
{
    /**
     * Failures come back in the discarded Result, so they are never thrown here.
     */
    suspend operator fun invoke()
    {
        cache.cleanup()
    }
}
