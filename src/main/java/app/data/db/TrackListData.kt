/*
 * Holds one track-list row with its group name and maps it to LongItem2. A null group name becomes
 * an empty string, and every other value is passed through unchanged.
 */
package app.data.db

import app.items.LongItem2

data class TrackListData(val id: Long, val title: String, val symbol: String, val timestamp: Long,
                           val groupName: String?, val color: Int, val length: Float, val sticky: Boolean, val type: Int, val area: Double) {

    companion object {
        /** maps between room DB entity and domain list item */
        fun toDomain(dbEntity: TrackListData) =
            LongItem2(dbEntity.id, dbEntity.title, dbEntity.symbol, dbEntity.timestamp, dbEntity.groupName ?: "",
            dbEntity.color, dbEntity.length, dbEntity.sticky, dbEntity.type, dbEntity.area)
    }
}
