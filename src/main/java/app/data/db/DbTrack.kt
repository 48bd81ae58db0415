package app.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import persistence.ItemRecord

/** item entity for tracks */
@Entity(tableName = "Event", indices = [Index("groupId")], foreignKeys = [ForeignKey(entity = DbGroup::class,
        parentColumns = ["id"], childColumns = ["groupId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.SET_DEFAULT)])
data class DbTrack(@PrimaryKey(autoGenerate = true) val id: Long, val externalId: String, val consistencyVersion: Int,
                   val creationTime: Long, val modificationTime: Long, val title: String, val description: String,
                   val url: String, val symbol: String, val timestamp: Long, val groupId: Long?,
                   val color: Int, val duration: Long, val pauseDuration: Long, val length: Float,
                   val sticky: Boolean, @ColumnInfo(defaultValue = "1") val type: Int, val area: Double
) : ItemRecord {

    companion object {
        /** make a copy of event, but with a different group ID */
        fun copy(orig: DbTrack, newGroupId: Long?) = DbTrack(orig.id, orig.externalId, orig.consistencyVersion,
                orig.creationTime, orig.modificationTime, orig.title, orig.description,
                orig.url, orig.symbol, orig.timestamp, newGroupId, orig.color,
                orig.duration, orig.pauseDuration,
                orig.length, orig.sticky, orig.type, orig.area)
    }
}
