/*
 * Immutable snapshot of an edited item's fields, including its numeric type and an optional
 * timestamp.
 */
package app.coordinates

data class TrackEditData(
    val type: Int,
    val title: String,
    val description: String,
    val groupId: Long,
    val symbol: String,
    val color: Int,
    val url: String,
    val timestamp: Long?,
    val isNew: Boolean
)
