package app.data

import app.common.TimeProvider
import app.data.db.DbGroupListData

/**
 * A row of the group list: a group with the number of its places ([visitedCount]) and tracks, read
 * from the group summaries query ([DbGroupListData]); [checked] is the group's visibility on the map.
 */
data class EntityRecord(
    val id: Long,
    val name: String,
    val checked: Boolean,
    val visitedCount: Int,
    val trackCount: Int,
) : TimeProvider {

    /** The list's adapter keys its rows by the group id. */
    override fun getTimeMillis(): Long = id

    /** The group's items while it is hidden (they are off the map). */
    val inactiveVisibleCount: Int get() = if (checked) 0 else visitedCount + trackCount

    /** The group's items while it is shown on the map. */
    val activeVisibleCount: Int get() = if (checked) visitedCount + trackCount else 0

    companion object {
        fun from(row: DbGroupListData) =
            EntityRecord(row.id, row.title, row.visible, row.placeCount, row.trackCount)
    }
}
