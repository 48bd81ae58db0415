package app.gpx

import app.common.IdentifiedItem

/** What places and tracks share, as stored in their tables and written to GPX. */
abstract class GpxItem : IdentifiedItem() {
    var title: String = ""
    var description: String = ""
    var url: String = ""
    var symbol: String = ""
    var timestamp: Long = 0
    var groupId: Long? = null
    var color: Int = 0
}
