package app.data.db

/**
 * A group together with its place and track counts.
 */
data class DbGroupListData(
    val id: Long,
    val title: String,
    val visible: Boolean,
    val placeCount: Int,
    val trackCount: Int,
) {
    /**
     * The empty companion object lets extension members be declared on DbGroupListData itself.
     */
    companion object
}
