package app.loc

import android.util.Xml
import app.gpx.GpxItem
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Reads a `.loc` waypoint file (`<loc><waypoint><name id="...">text</name><coord lat="" lon=""/><link>url</link></waypoint></loc>`)
 * and hands each waypoint to [handler] as a place.
 */
class LocParser {
    var handler: (GpxItem) -> Unit = {}

    fun parse(stream: InputStream) {
        val parser = Xml.newPullParser()
        parser.setInput(stream, null)
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "loc")
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "waypoint") handler(readWaypoint(parser))
        }
    }

    private fun readWaypoint(parser: XmlPullParser): Place {
        val place = Place()
        while (!(parser.next() == XmlPullParser.END_TAG && parser.name == "waypoint")) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "name" -> {
                    val id = parser.getAttributeValue(null, "id").orEmpty()
                    val text = parser.nextText().trim()
                    place.title = if (id.isNotEmpty() && text.isNotEmpty()) "$id $text" else id + text
                }
                "coord" -> place.location = LatLng(
                    parser.getAttributeValue(null, "lat").toDouble(),
                    parser.getAttributeValue(null, "lon").toDouble(),
                )
                "link" -> place.url = parser.nextText().trim()
                "type" -> place.symbol = parser.nextText().trim()
            }
        }
        return place
    }
}
