package app.events

import app.trackdata.TrackData
import java.util.UUID

/** A saved track or route (Room table `Event`); its points are in `<externalId>.trk`. */
class Event {
    var id: Long = 0
    var externalId: String = UUID.randomUUID().toString()
    var consistencyVersion: Int = 0
    var creationTime: Long = System.currentTimeMillis()
    var modificationTime: Long = creationTime
    var title: String = ""
    var description: String = ""
    var url: String = ""
    var symbol: String = ""
    var timestamp: Long = 0
    var groupId: Long? = null
    var color: Int = 0
    var duration: Long = 0
    var pauseDuration: Long = 0
    var length: Float = 0f
    var sticky: Boolean = false
    var type: Int = 0
    var area: Double = 0.0

    /** The track's points when loaded or recorded, else null. */
    var trackData: TrackData? = null
}
