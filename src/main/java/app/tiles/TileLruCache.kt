/*
 * Maps LayerKeys to request references in insertion order, since accessOrder is false, and drops
 * the eldest entry once more than 100 are held.
 */
package app.tiles

import android.graphics.Bitmap
import app.maplayers.LayerKey
import java.lang.ref.Reference

internal class TileLruCache : LinkedHashMap<LayerKey, Reference<TileRequest>>(
    133,
    0.75f,
    false
) {
    private val maxEntries: Int = 100

    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<LayerKey, Reference<TileRequest>>
    ): Boolean {
        return size > this.maxEntries
    }
}
