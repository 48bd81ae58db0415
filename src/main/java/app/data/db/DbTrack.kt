/*
 * Room entity for the "Event" table, where each row holds one track tied to an optional DbGroup
 * through groupId. Because of the foreign key, changing a group's id updates its tracks, and
 * deleting a group resets their groupId to the column default. The companion's copy rebuilds a
 * track with only the group changed. Every property is a @JvmField, so Java callers read and write
 * the fields directly.
 */
package app.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey


/** item entity for tracks */
@Entity(tableName = "Event", indices = [Index("groupId")], foreignKeys = [ForeignKey(entity = DbGroup::class,
        parentColumns = ["id"], childColumns = ["groupId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.SET_DEFAULT)])
/**
 * groupId has no declared default, so SQLite's default is NULL, and a deleted group leaves its
 * tracks with groupId null. The type column gets the SQL default 1 for rows written without it.
 */
data class DbTrack(@PrimaryKey(autoGenerate = true) @JvmField val id: Long, @JvmField val externalId: String, @JvmField val consistencyVersion: Int,
                   @JvmField val creationTime: Long, @JvmField val modificationTime: Long, @JvmField val title: String, @JvmField val description: String,
                   @JvmField val url: String, @JvmField val symbol: String, @JvmField val timestamp: Long, @JvmField val groupId: Long?,
                   @JvmField val color: Int, @JvmField val duration: Long, @JvmField val pauseDuration: Long, @JvmField val length: Float,
                   @JvmField val sticky: Boolean, @ColumnInfo(defaultValue = "1") @JvmField val type: Int, @JvmField val area: Double
) : ItemRecord {

    /**
     * Passes every field in constructor order, so a field added to DbTrack must also be added
     * here.
     */
    companion object {
        /** make a copy of event, but with a different group ID */
        fun copy(orig: DbTrack, newGroupId: Long?) = DbTrack(orig.id, orig.externalId, orig.consistencyVersion,
                orig.creationTime, orig.modificationTime, orig.title, orig.description,
                orig.url, orig.symbol, orig.timestamp, newGroupId, orig.color,
                orig.duration, orig.pauseDuration,
                orig.length, orig.sticky, orig.type, orig.area)
    }
}
