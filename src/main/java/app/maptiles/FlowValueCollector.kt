package app.maptiles

import kotlinx.coroutines.flow.FlowCollector

// Index 0 applies a new tile cache size limit, any other index reacts to the tile cache being switched
public class FlowValueCollector(
    @JvmField public val owner: TileRepository,
    @JvmField public val index: Int
) : FlowCollector<Any?> {

    /**
     * The value's type depends on the index: a Number for index 0, a Boolean otherwise. Any other
     * type fails the cast.
     */
    public override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val longValue = (value as Number).toLong()
                owner.tileCache.updateMaxSize(longValue)
            }
            else -> onCacheEnabledChanged(value as Boolean)
        }
    }

    /**
     * The new value is not read. Every change, on or off, clears the temporary cache.
     */
    public suspend fun onCacheEnabledChanged(enabled: Boolean) {
        owner.temporaryTileCache.clear()
    }
}
