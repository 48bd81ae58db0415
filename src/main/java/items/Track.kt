package items

import app.gpx.GpxItem

/** A recorded, planned or imported track (table `track`); its points are kept in a `.trk` file. */
class Track : GpxItem() {
    var duration: Long = 0
    var pauseDuration: Long = 0
    var length: Float = 0f
    var sticky: Boolean = false
    var type: Int = 0
    var area: Double = 0.0
}
