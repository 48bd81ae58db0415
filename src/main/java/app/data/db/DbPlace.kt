/*
 * Holds one stored place record, whose coordinates may each be null, with an optional group
 * reference.
 */
package app.data.db



/**
 * Place entity.
 */
data class DbPlace(
    val id: Long,
    val externalId: String,
    val consistencyVersion: Int,
    val creationTime: Long,
    val modificationTime: Long,
    val title: String,
    val description: String,
    val url: String,
    val symbol: String,
    val timestamp: Long,
    val groupId: Long?,
    val color: Int,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
) : ItemRecord {
    /**
     * Returns a copy differing only in groupId; passing null clears the group reference.
     */
    fun copyWithGroupId(groupId: Long?): DbPlace = copy(groupId = groupId)

    companion object
}
