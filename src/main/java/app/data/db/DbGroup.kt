package app.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey


/** group entity */
@Entity(tableName = "GroupX")
data class DbGroup (@PrimaryKey(autoGenerate = true) val id: Long, val externalId: String, val consistencyVersion: Int,
                    val creationTime: Long, val modificationTime: Long, val title: String,
                    val description: String?, @get:JvmName("isVisible") val visible: Boolean) : ItemRecord {

    /**
     * Empty companion, so extension functions can be declared on DbGroup.Companion.
     */
    companion object
}
