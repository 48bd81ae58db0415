package app.track

import app.common.IdentifiedItem
import app.gpx.GpxItem
import item.Group

/** Changes an item the list screens hand it; kind 10 moves a place or track into the group [value]. */
class TaggedCallback(private val kind: Int, private val value: Any?) : (IdentifiedItem) -> Unit {
    override fun invoke(item: IdentifiedItem) {
        when (kind) {
            else -> (item as GpxItem).groupId = (value as Group).itemId
        }
    }
}
