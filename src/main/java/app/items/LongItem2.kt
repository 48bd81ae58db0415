package app.items

/** A row of the track list: a track with the title of its group. */
data class LongItem2(val id: Long, val title: String, val symbol: String, val timestamp: Long, val groupName: String,
                     val color: Int, val length: Float, val sticky: Boolean, val type: Int, val area: Double) : app.common.TimeProvider {
    /** The list's id of the row (the item's id). */
    override fun getTimeMillis(): Long = id
}
