package app.gpx

/** The GPX element names under which the parser, the writer and the import read a [GpxItem]'s fields. */
var GpxItem.name: String
    get() = title
    set(value) { title = value }

var GpxItem.desc: String
    get() = description
    set(value) { description = value }

var GpxItem.sym: String
    get() = symbol
    set(value) { symbol = value }

/** The `<link href>` of a waypoint or track, stored as its url. */
var GpxItem.link: String
    get() = url
    set(value) { url = value }

/** When a track starts: the time of its first point, 0 when it has none. */
fun app.events.Event.timestamp(): Long =
    trackData?.segments?.firstOrNull()?.points?.firstOrNull()?.timestamp ?: 0L
