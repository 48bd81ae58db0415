package app.location2

import android.location.Location
import android.util.LruCache
import app.track.TileSourceProvider

/**
 * Reference (sea-level) pressures by place: values fetched through [tileSource] are kept per
 * 0.1-degree cell, so nearby locations reuse them.
 */
class LruReferencePressureSource(private val tileSource: TileSourceProvider) {
    private val cache = LruCache<Pair<Int, Int>, Float>(16)

    suspend fun getReferencePressure(location: Location): Float {
        val key = Pair((location.latitude * 10).toInt(), (location.longitude * 10).toInt())
        cache.get(key)?.let { return it }
        return tileSource.fetch(location).also { cache.put(key, it) }
    }
}
